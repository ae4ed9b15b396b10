/*
 * Gson model of one job. @SerializedName maps the JSON keys eNo, position0, workcity and eRole,
 * which ActiveEmp uses as field names, onto readable names, plus Opened.
 */
package com.lorderel.api.data.TalentData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * 代表一個工作
 */
public class MatchEmpInfo implements Serializable {

    @SerializedName("eNo")
    private int jobNo;
    @SerializedName("position0")
    private String jobName;
    @SerializedName("workcity")
    private String workCity;
    @SerializedName("eRole")
    private int role;
    @SerializedName("Opened")
    private int opened;

    public int getRole(){
        return role;
    }

    public int getJobNo(){
        return jobNo;
    }

    public String getJobName(){
        return jobName;
    }

    public String getWorkCity(){
        return workCity;
    }

    /**
     * Returns the raw Opened int unchanged.
     */
    public int getOpened(){
        return opened;
    }

}
