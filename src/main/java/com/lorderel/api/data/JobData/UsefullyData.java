/*
 * Gson model of a page made of titled sections: a "utilize" section split into search and other
 * sublists, plus analyze, program and examine sections that each pair a title with a list of
 * ListItem entries. ListItem carries a title, image, web value, content text and a login flag. The
 * getters and setters hand out and store the list references themselves, so a caller that edits a
 * returned list edits this object.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UsefullyData {

    @SerializedName("utilizeTitle")
    private String utilizeTitle;

    /**
     * Despite the name, this is a single Utilize object, and the two lists it holds sit one level
     * further down in the JSON.
     */
    @SerializedName("utilizeList")
    private Utilize utilizeList;

    @SerializedName("analyzeTitle")
    private String analyzeTitle;

    @SerializedName("analyzeList")
    private ArrayList<ListItem> analyzeList;

    @SerializedName("programTitle")
    private String programTitle;

    @SerializedName("programList")
    private ArrayList<ListItem> programList;

    @SerializedName("examineTitle")
    private String examineTitle;

    @SerializedName("examineList")
    private ArrayList<ListItem> examineList;


    /**
     * Every list here starts as null, not empty, and stays that way until Gson or a setter fills
     * it, so callers must check for null before iterating.
     */
    public UsefullyData() {
    }

    /**
     * This is an inner (non-static) class, so code outside UsefullyData that builds one with new
     * needs an enclosing instance, as in outer.new Utilize().
     */
    public class Utilize{

        @SerializedName("searchTitle")
        private String searchTitle;

        /**
         * The search and others sublists reuse the outer ListItem type, so each entry has the same
         * five fields as the entries in the other sections.
         */
        @SerializedName("searchUnit")
        private ArrayList<ListItem> searchUnit;

        @SerializedName("othersTitle")
        private String othersTitle;

        @SerializedName("othersUnit")
        private ArrayList<ListItem> othersUnit;

        public String getSearchTitle() {
            return searchTitle;
        }

        public void setSearchTitle(String searchTitle) {
            this.searchTitle = searchTitle;
        }

        public ArrayList<ListItem> getSearchUnit() {
            return searchUnit;
        }

        public void setSearchUnit(ArrayList<ListItem> searchUnit) {
            this.searchUnit = searchUnit;
        }

        public String getOthersTitle() {
            return othersTitle;
        }

        public void setOthersTitle(String othersTitle) {
            this.othersTitle = othersTitle;
        }

        public ArrayList<ListItem> getOthersUnit() {
            return othersUnit;
        }

        public void setOthersUnit(ArrayList<ListItem> othersUnit) {
            this.othersUnit = othersUnit;
        }

    }


    /**
     * ListItem is also non-static, so creating one by hand outside this class follows the same
     * outer.new ListItem() form.
     */
    public class ListItem{

        @SerializedName("title")
        private String title;

        @SerializedName("image")
        private String image;

        /**
         * A missing "login" key leaves this false, because the Java default for a boolean is false
         * as well.
         */
        @SerializedName("login")
        private boolean login = false;

        @SerializedName("web")
        private String web;

        @SerializedName("content")
        private String content;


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

        /**
         * The getter follows the boolean is-prefix naming, while the JSON key it maps to is
         * "login".
         */
        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }


    public String getUtilizeTitle() {
        return utilizeTitle;
    }

    public void setUtilizeTitle(String utilizeTitle) {
        this.utilizeTitle = utilizeTitle;
    }

    public String getAnalyzeTitle() {
        return analyzeTitle;
    }

    public void setAnalyzeTitle(String analyzeTitle) {
        this.analyzeTitle = analyzeTitle;
    }

    public ArrayList<ListItem> getAnalyzeList() {
        return analyzeList;
    }

    public void setAnalyzeList(ArrayList<ListItem> analyzeList) {
        this.analyzeList = analyzeList;
    }


    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getExamineTitle() {
        return examineTitle;
    }

    public void setExamineTitle(String examineTitle) {
        this.examineTitle = examineTitle;
    }

    public ArrayList<ListItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(ArrayList<ListItem> examineList) {
        this.examineList = examineList;
    }

    public Utilize getUtilizeList() {
        return utilizeList;
    }

    public void setUtilizeList(Utilize utilizeList) {
        this.utilizeList = utilizeList;
    }

    public ArrayList<ListItem> getProgramList() {
        return programList;
    }

    public void setProgramList(ArrayList<ListItem> programList) {
        this.programList = programList;
    }

}
