/*
 * Gson model of a training page response. It has three lists, for banners, schemes and courses,
 * and all of them use the same TrainingItem type holding a title, image and web string.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingData {

    /**
     * Each list is null when its key is missing from the response.
     */
    @SerializedName("bannerList")
    private ArrayList<TrainingItem> bannerList;
    @SerializedName("schemeList")
    private ArrayList<TrainingItem> schemeList;
    @SerializedName("courseList")
    private ArrayList<TrainingItem> courseList;

    public ArrayList<TrainingItem> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<TrainingItem> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<TrainingItem> getSchemeList() {
        return schemeList;
    }

    public void setSchemeList(ArrayList<TrainingItem> schemeList) {
        this.schemeList = schemeList;
    }

    public ArrayList<TrainingItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<TrainingItem> courseList) {
        this.courseList = courseList;
    }

    /**
     * The fields have no SerializedName, so the JSON keys must be exactly title, image and web. As
     * a non-static inner class, each item belongs to an enclosing TrainingData.
     */
    public class TrainingItem {

        private String title;
        private String image;
        private String web;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getWeb() {
            return web;
        }

        public void setWeb(String web) {
            this.web = web;
        }
    }

}
