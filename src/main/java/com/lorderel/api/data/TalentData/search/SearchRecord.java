/*
 * Pairs a record string with a SearchInfo post and adds five optional text fields (type, job type,
 * job area, education-age-sex and other) that are set after construction.
 */
package com.lorderel.api.data.TalentData.search;

import com.lorderel.api.data.TalentPost.SearchInfo;

import java.io.Serializable;

public class SearchRecord
        implements Serializable {
    private String educationAgeSex;
    private String jobArea;
    private String jobType;
    private String other;
    private String type;
    private SearchInfo Post;
    private String Record;

    /**
     * Record and Post are set only here and have no setters, so they stay fixed for the object's
     * life. The other five fields start null until their setters run.
     */
    public SearchRecord(String record, SearchInfo post) {
        this.Record = record;
        this.Post = post;
    }

    public SearchInfo getPost() {
        return this.Post;
    }

    public String getRecord() {
        return this.Record;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobType() {
        return this.jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobArea() {
        return this.jobArea;
    }

    public void setJobArea(String jobArea) {
        this.jobArea = jobArea;
    }

    public String getEducationAgeSex() {
        return this.educationAgeSex;
    }

    public void setEducationAgeSex(String educationAgeSex) {
        this.educationAgeSex = educationAgeSex;
    }

    public String getOther() {
        return this.other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
