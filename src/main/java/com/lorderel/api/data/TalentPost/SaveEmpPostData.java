/*
 * Request body that wraps a SaveEmpData payload with four scalar fields, each mapped to a JSON key
 * through SerializedName. The constructor sets all five, and setters allow replacing any of them.
 * The nested empData is held by reference, so later changes to that SaveEmpData object show up in
 * this wrapper too.
 */
package com.lorderel.api.data.TalentPost;

import com.lorderel.api.data.TalentData.job.SaveEmpData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaveEmpPostData implements Serializable {
    @SerializedName("nowStatus")
    private int nowStatus;
    @SerializedName("EmpNo")
    private int empNo;
    @SerializedName("Position0")
    private String position0;
    @SerializedName("EmpChkMail")
    private int empChkMail;
    /**
     * Gson writes this as a nested JSON object under EmpData; under Gson's default settings a null
     * value is left out.
     */
    @SerializedName("EmpData")
    private SaveEmpData empData;

    public SaveEmpPostData(int nowStatus, int empNo, String position0, int empChkMail, SaveEmpData empData) {
        this.nowStatus = nowStatus;
        this.empNo = empNo;
        this.position0 = position0;
        this.empChkMail = empChkMail;
        this.empData = empData;
    }

    public int getNowStatus() {
        return nowStatus;
    }

    public void setNowStatus(int nowStatus) {
        this.nowStatus = nowStatus;
    }

    public int getEmpNo() {
        return empNo;
    }

    public void setEmpNo(int empNo) {
        this.empNo = empNo;
    }

    public String getPosition0() {
        return position0;
    }

    public void setPosition0(String position0) {
        this.position0 = position0;
    }

    public int getEmpChkMail() {
        return empChkMail;
    }

    public void setEmpChkMail(int empChkMail) {
        this.empChkMail = empChkMail;
    }

    public SaveEmpData getEmpData() {
        return empData;
    }

    public void setEmpData(SaveEmpData empData) {
        this.empData = empData;
    }
}
