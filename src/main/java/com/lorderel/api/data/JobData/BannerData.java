/*
 * Holds an ad banner's title, link and image string. Each starts as an empty string rather than
 * null and can be replaced through its setter, so the getters return non-null values unless a
 * setter stores null.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class BannerData implements Serializable {

    private String ADTitle = "";

    private String ADLink = "";

    private String ADImg = "";

    public String getADTitle() {
        return ADTitle;
    }

    public void setADTitle(String ADTitle) {
        this.ADTitle = ADTitle;
    }

    public String getADLink() {
        return ADLink;
    }

    public void setADLink(String ADLink) {
        this.ADLink = ADLink;
    }

    public String getADImg() {
        return ADImg;
    }

    public void setADImg(String ADImg) {
        this.ADImg = ADImg;
    }
}
