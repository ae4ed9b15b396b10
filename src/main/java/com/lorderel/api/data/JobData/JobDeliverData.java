/*
 * Holds one delivered application as listed for the applicant. Gson maps JSON keys to
 * descriptively named fields, so "Position" becomes positionName and "ViewedTime" becomes
 * companyViewedTime. Server values are read-only. isSelected is the only local state, with a
 * setter. Several keys match DeliverData's, but canDel is a boolean here and the view count uses
 * the lowercase key "viewed".
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobDeliverData implements Serializable {
	@SerializedName("Position")
    private String positionName;
    @SerializedName("PositionID")
    private String positionId;
	/**
	 * Primitive booleans read as false when PositionStatus, CompanyStatus or Valid is absent.
	 */
	@SerializedName("PositionStatus")
    private boolean isPositionValid;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("CompanyID")
    private String companyId;
    @SerializedName("CompanyLogo")
    private String companyLogo;
    @SerializedName("CompanyStatus")
    private boolean isCompanyValid;
    @SerializedName("District")
    private String positionDistrict;
    @SerializedName("DeliverTime")
    private String deliverTime;
    @SerializedName("ViewedTime")
    private String companyViewedTime;
    @SerializedName("Valid")
    private boolean valid;
    /**
     * Bound as a boolean, unlike DeliverData, which keeps canDel as a string.
     */
    @SerializedName("canDel")
    private boolean canDelete;
    /**
     * mailId, the view message and snapshotGuid start as "", so absent keys give empty strings
     * rather than null.
     */
    @SerializedName("MailID")
    private String mailId = "";
    @SerializedName("viewMsg")
    private String companyViewedStatusMsg = "";
    @SerializedName("SnapshotGuid")
    private String snapshotGuid = "";
    /**
     * Gson matches keys case-sensitively, so only a lowercase "viewed" fills this. A capitalised
     * "Viewed" leaves it at 0.
     */
    @SerializedName("viewed")
    private int companyViewedStatusNo;
    /**
     * Not annotated, so it is never expected from the server; it starts false and changes only
     * through setSelected.
     */
    private boolean isSelected = false;

    public String getMailId() {
        return mailId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionDistrict() {
        return positionDistrict;
    }
    public boolean isPositionValid(){
    	return isPositionValid;
    	
    }
    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public boolean isCompanyValid(){
    	return isCompanyValid;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public String getCompanyViewedTime() {
        return companyViewedTime;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the "canDel" value, which is false when the key is absent.
     */
    public boolean canDelete() {
        return canDelete;
    }
    
    /**
     * Returns the raw view status number, with 0 also covering an absent key. The matching message
     * comes from getCompanyViewedStatusMsg.
     */
    public int getCompanyViewedStatusNo() {
        return companyViewedStatusNo;
    }

    public String getCompanyViewedStatusMsg() {
        return companyViewedStatusMsg;
    }

    public String getSnapshotGuid() {
        return snapshotGuid;
    }

    public boolean isSelected() {
        return isSelected;
    }
    
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
