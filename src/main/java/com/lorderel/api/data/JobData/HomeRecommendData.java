/*
 * Carries a home recommendation list together with its version number.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class HomeRecommendData {
    /**
     * Boxed Long, so an absent version stays null and can be told apart from 0.
     */
    private Long ver;
    private ArrayList<HomeRecommendItem> list;

    public ArrayList<HomeRecommendItem> getList() {
        return list;
    }

    public void setList(ArrayList<HomeRecommendItem> list) {
        this.list = list;
    }

    public Long getVer() {
        return ver;
    }

    public void setVer(Long ver) {
        this.ver = ver;
    }
}
