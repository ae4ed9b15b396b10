/*
 * Holds one resume-delivery record that Gson fills from JSON, each annotated field bound to the
 * exact, case-sensitive key in its @SerializedName. A key the server omits leaves the field at its
 * Java default: null for strings, false for booleans, 0 for Viewed. Server fields are exposed
 * through getters only. The one mutable value is the local read flag, changed through
 * setLocalRead. Implementing Serializable lets a record, flag included, be written out with Java
 * serialization.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*履歷投遞資料*/
public class DeliverData implements Serializable {
    @SerializedName("Position")
    private String Position;
    @SerializedName("PositionID")
    private String PositionID;
    /**
     * A primitive boolean, so a missing "PositionStatus" key reads as false, the same as an
     * explicit false; CompanyStatus and Valid behave the same way.
     */
    @SerializedName("PositionStatus")
    private boolean PositionStatus;
    @SerializedName("CompanyName")
    private String CompanyName;
    @SerializedName("CompanyID")
    private String CompanyID;
    @SerializedName("CompanyLogo")
    private String CompanyLogo;
    @SerializedName("CompanyStatus")
    private boolean CompanyStatus;
    @SerializedName("District")
    private String District;
    @SerializedName("DeliverTime")
    private String DeliverTime;
    @SerializedName("ViewedTime")
    private String ViewedTime;
    /**
     * Primitive int, so an absent "Viewed" key is indistinguishable from a value of 0.
     */
    @SerializedName("Viewed")
    private int Viewed;
    @SerializedName("viewMsg")
    private String viewMsg;
    @SerializedName("MailID")
    private String MailID;
    /**
     * Kept as the raw JSON string, with no conversion to a boolean here.
     */
    @SerializedName("canDel")
    private String canDel;
    @SerializedName("Valid")
    private boolean Valid;
    /**
     * Xpoint and Ypoint stay as strings; nothing in this class parses them into numbers.
     */
    @SerializedName("Xpoint")
    private String Xpoint;
    @SerializedName("Ypoint")
    private String Ypoint;
    @SerializedName("SnapshotGuid")
    private String SnapshotGuid;
    private boolean isLocalRead;

    public String getPosition() {
        return Position;
    }

    public String getPositionID() {
        return PositionID;
    }

    public boolean isPositionStatus() {
        return PositionStatus;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public String getCompanyLogo() {
        return CompanyLogo;
    }

    public boolean isCompanyStatus() {
        return CompanyStatus;
    }

    public String getDistrict() {
        return District;
    }

    public String getDeliverTime() {
        return DeliverTime;
    }

    public String getViewedTime() {
        return ViewedTime;
    }

    public int getViewed() {
        return Viewed;
    }

    public String getViewMsg() {
        return viewMsg;
    }

    public String getMailID() {
        return MailID;
    }

    public String getCanDel() {
        return canDel;
    }

    public boolean isValid() {
        return Valid;
    }

    public String getXpoint() {
        return Xpoint;
    }

    public String getYpoint() {
        return Ypoint;
    }

    public String getSnapshotGuid() {
        return SnapshotGuid;
    }

    public boolean isLocalRead() {
        return isLocalRead;
    }

    public void setLocalRead(boolean read) {
        isLocalRead = read;
    }
}
