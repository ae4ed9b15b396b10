/*
 * Represents one collected job position in a paged list as read from JSON by Gson: title, ID,
 * company, district, salary, coordinates, times and several flags. Every field has a plain getter
 * and setter, so values can be rewritten after parsing. The Select field is local selection state
 * with accessors named isSelected and setSelected.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectListByPageResult implements Serializable {

	@SerializedName("Position")
	private String Position;
	@SerializedName("PositionID")
	private String PositionID;
	@SerializedName("CompanyName")
	private String CompanyName;
	@SerializedName("CompanyLogo")
	private String CompanyLogo;
	@SerializedName("District")
	private String District;
	@SerializedName("CollectTime")
	private String CollectTime;
	@SerializedName("Valid")
	private boolean Valid;
	@SerializedName("CompanyStatus")
	private boolean CompanyStatus;
	/**
	 * The JSON key here literally contains a comma; Gson treats "Xpoint,Ypoint" as one whole key,
	 * so this field fills only when a reply has that exact key and is filled apart from the
	 * separate Xpoint and Ypoint fields below.
	 */
	@SerializedName("Xpoint,Ypoint")
	private String Xpoint_Ypoint;
	@SerializedName("Top")
	private boolean Top;
	/**
	 * Rinitiative holds text, unlike the boolean flags around it, so callers compare its value as
	 * a String.
	 */
	@SerializedName("Rinitiative")
	private String Rinitiative;
	@SerializedName("Remind")
	private boolean Remind;
	@SerializedName("Salary")
	private String Salary;
	@SerializedName("Xpoint")
	private String Xpoint;
	@SerializedName("Ypoint")
	private String Ypoint;
	@SerializedName("JobDeliver")
	private boolean JobDeliver;
	@SerializedName("UpdateTime")
	private String UpdateTime;
	private boolean Select;

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getPositionID() {
		return PositionID;
	}

	public void setPositionID(String positionID) {
		PositionID = positionID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getCompanyLogo() {
		return CompanyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		CompanyLogo = companyLogo;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getCollectTime() {
		return CollectTime;
	}

	public void setCollectTime(String collectTime) {
		CollectTime = collectTime;
	}

	public boolean isValid() {
		return Valid;
	}

	public void setValid(boolean valid) {
		Valid = valid;
	}

	public boolean isCompanyStatus() {
		return CompanyStatus;
	}

	public void setCompanyStatus(boolean companyStatus) {
		CompanyStatus = companyStatus;
	}

	public String getXpoint_Ypoint() {
		return Xpoint_Ypoint;
	}

	public void setXpoint_Ypoint(String xpoint_Ypoint) {
		Xpoint_Ypoint = xpoint_Ypoint;
	}

	public boolean isTop() {
		return Top;
	}

	public void setTop(boolean top) {
		Top = top;
	}

	public String getRinitiative() {
		return Rinitiative;
	}

	public void setRinitiative(String rinitiative) {
		Rinitiative = rinitiative;
	}

	public boolean isRemind() {
		return Remind;
	}

	public void setRemind(boolean remind) {
		Remind = remind;
	}

	public String getSalary() {
		return Salary;
	}

	public void setSalary(String salary) {
		Salary = salary;
	}

	/**
	 * The accessor pair uses the name selected while the field is Select, so code finding the
	 * property by accessor name sees selected.
	 */
	public boolean isSelected() {
		return Select;
	}

	public void setSelected(boolean selected) {
		this.Select = selected;
	}

	public String getXpoint() {
		return Xpoint;
	}

	public void setXpoint(String xpoint) {
		Xpoint = xpoint;
	}

	public String getYpoint() {
		return Ypoint;
	}

	public void setYpoint(String ypoint) {
		Ypoint = ypoint;
	}

	public boolean isJobDeliver() {
		return JobDeliver;
	}

	public void setJobDeliver(boolean jobDeliver) {
		JobDeliver = jobDeliver;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
}
