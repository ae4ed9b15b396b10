/*
 * Request built from the rNos, tNos and tGids strings plus tRole and empNo. Its tag name and tag
 * numbers are optional and stay null unless their setters are called.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class CollectPost
        implements Serializable {
    private int empNo;
    private String rNos;
    private int tRole;
    private String tNos;
    private String tGids;
    private String tagName;
    private String tagNos;

    public CollectPost(String rNos, String tNos, String tGids, int tRole, int empNo) {
        this.rNos = rNos;
        this.tNos = tNos;
        this.tGids = tGids;
        this.tRole = tRole;
        this.empNo = empNo;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Despite the singular method name, this stores into the tagNos field.
     */
    public void setTagNo(String tagNos) {
        this.tagNos = tagNos;
    }

    public String gettGids() {
        return this.tGids;
    }
}
