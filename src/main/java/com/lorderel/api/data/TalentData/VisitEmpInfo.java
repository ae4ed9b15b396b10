/*
 * Holds visit figures for one job, with JSON keys mapped to renamed fields: eRole to role,
 * position0 to jobName, eNo to jobNo and workcity to workCity.
 */
package com.lorderel.api.data.TalentData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitEmpInfo implements Serializable {
    @SerializedName("eRole")
    private int role;
    @SerializedName("position0")
    private String jobName;
    @SerializedName("eNo")
    private int jobNo;
    @SerializedName("total")
    private int total; //總數
    @SerializedName("newCnt")
    private int newCnt; //新訪問數
    @SerializedName("workcity")
    private String workCity;

    public int getRole() {
        return role;
    }

    public int getJobNo() {
        return jobNo;
    }

    public String getJobName() {
        return jobName;
    }

    public String getWorkCity() {
        return workCity;
    }

    public int getTotal() {
        return total;
    }
    /**
     * Only total and newCnt have setters, so these two counts can change after parsing while the
     * rest stay as received.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setNewCnt(int newCnt) {
        this.newCnt = newCnt;
    }
    public int getNewCnt() {
        return newCnt;
    }
}
