/*
 * Pairs a version with a list of content items, using the field names ver and list as keys. ver is
 * a boxed Long, so it is null, not 0, until it is set.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class ContentData {
    private Long ver;
    private ArrayList<ContentItem> list;

    public ArrayList<ContentItem> getList() {
        return list;
    }

    public void setList(ArrayList<ContentItem> list) {
        this.list = list;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }
}
