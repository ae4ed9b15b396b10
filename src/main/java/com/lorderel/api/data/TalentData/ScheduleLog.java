/*
 * Holds one log row read through Gson and exposes it read-only, with most JSON keys bound to
 * fields of another name.
 */
package com.lorderel.api.data.TalentData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleLog implements Serializable {

    /**
     * Key to field: SchNo to no, uName to operatorName, uIP to operatorIP, Datein to setDate,
     * VIPOpen to vipEnabledAction, SendMail to mustSendMailStatus and Status to actionStatus;
     * runDate keeps its name.
     */
    @SerializedName("SchNo")
    private int no;
    @SerializedName("uName")
    private String operatorName;
    @SerializedName("uIP")
    private String operatorIP;
    @SerializedName("runDate")
    private String runDate;
    @SerializedName("Datein")
    private String setDate;
    @SerializedName("VIPOpen")
    private String vipEnabledAction;
    @SerializedName("SendMail")
    private String mustSendMailStatus;
    @SerializedName("Status")
    private int actionStatus;

    public int getNo() {
        return no;
    }
    public String getOperatorName() {
        return operatorName;
    }
    public String getOperatorIP() {
        return operatorIP;
    }
    public String getRunDate() {
        return runDate;
    }
    public String getSetDate() {
        return setDate;
    }
    public String getVipEnabledAction() {
        return vipEnabledAction;
    }
    public String getMustSendMailStatus() {
        return mustSendMailStatus;
    }
    public int getActionStatus() {
        return actionStatus;
    }
}
