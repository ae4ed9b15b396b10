/*
 * Describes one mail entry linked to a company and a position. Gson maps keys such as MailID,
 * CompanyName, MailTime and Mailtype onto camel-case fields. Strings default to "" and the status
 * flags to false, so getters return no null for keys that were never set. Every field except
 * companyLogoUrl has a setter. A static helper serializes any object to JSON.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobMailData implements Serializable {

	@SerializedName("MailID")
	private String mailId = "";
	@SerializedName("CompanyID")
	private String companyId = "";
	@SerializedName("CompanyName")
	private String companyName = "";
	@SerializedName("CompanyLogo")
	private String companyLogoUrl = "";
	@SerializedName("PositionID")
	private String positionId = "";
	@SerializedName("Position")
	private String position = "";
	@SerializedName("Viewed")
	private String viewedStatus = "";
	@SerializedName("MailTime")
	private String receivedMailTime = "";
	@SerializedName("Status")
	private String mailStatus = "";
	@SerializedName("Mailtype")
	private String mailType = "";
	/**
	 * CompanyStatus and PositionStatus are typed boolean, while Viewed and Status are kept as
	 * strings.
	 */
	@SerializedName("CompanyStatus")
	private boolean isCompanyStatus = false;
	@SerializedName("PositionStatus")
	private boolean isPositionStatus = false;
	
	private boolean isSelected = false;

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyLogoUrl() {
		return companyLogoUrl;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getViewedStatus() {
		return viewedStatus;
	}

	public void setViewedStatus(String viewedStatus) {
		this.viewedStatus = viewedStatus;
	}

	public String getReceivedMailTime() {
		return receivedMailTime;
	}

	public void setReceivedMailTime(String receivedMailTime) {
		this.receivedMailTime = receivedMailTime;
	}

	public String getMailStatus() {
		return mailStatus;
	}

	public void setMailStatus(String mailStatus) {
		this.mailStatus = mailStatus;
	}

	public String getMailType() {
		return mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public boolean isCompanyStatus() {
		return isCompanyStatus;
	}

	public void setCompanyStatus(boolean isCompanyStatus) {
		this.isCompanyStatus = isCompanyStatus;
	}

	public boolean isPositionStatus() {
		return isPositionStatus;
	}

	public void setPositionStatus(boolean isPositionStatus) {
		this.isPositionStatus = isPositionStatus;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * A static helper, not an override of Object.toString. It serializes any object passed in to
	 * JSON with a new Gson instance on each call, so calling toString() on an instance still
	 * returns the default form.
	 */
	public static String toString(Object obj) {
		return new Gson().toJson(obj);
	}
}
