/*
 * Represents one collected company as read from JSON by Gson, with its name, logo, trade,
 * district, times, a count and several boolean flags. Most fields are read-only and come only from
 * deserialization; isRead, Collected, Select, NewPosition and ViewedTime also have setters so
 * their values can be changed after parsing.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectCompanyData implements Serializable {
	/**
	 * Field names start with a capital letter and match their JSON keys; the annotation pins the
	 * key, so renaming a field keeps parsing unchanged while editing the annotation string does
	 * not.
	 */
	@SerializedName("CompanyID")
	private String CompanyID;
	@SerializedName("CompanyName")
	private String CompanyName;
	@SerializedName("CompanyLogo")
	private String CompanyLogo;
	@SerializedName("Trade")
	private String Trade;
	@SerializedName("District")
	private String District;
	@SerializedName("UpdateTime")
	private String UpdateTime;
	@SerializedName("CollectTime")
	private String CollectTime;
	@SerializedName("TotalCount")
	private int TotalCount;
	@SerializedName("Ltd")
	private boolean Ltd;
	@SerializedName("Foreign")
	private boolean Foreign;
	@SerializedName("Science")
	private boolean Science;
	@SerializedName("Top")
	private boolean Top;
	@SerializedName("NewPosition")
	private boolean NewPosition;
	@SerializedName("Happiness")
	private boolean Happiness;
	@SerializedName("Valid")
	private boolean Valid;
	private boolean isRead;
	private boolean Collected;
	private boolean Select;
	@SerializedName("ViewedTime")
	private String ViewedTime;

	public String getTrade() {
		return Trade;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getCompanyLogo() {
		return CompanyLogo;
	}

	public String getDistrict() {
		return District;
	}

	public String getCollectTime() {
		return CollectTime;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public boolean isLtd() {
		return Ltd;
	}

	public boolean isForeign() {
		return Foreign;
	}

	public boolean isScience() {
		return Science;
	}

	public boolean isTop() {
		return Top;
	}

	public boolean isHappiness() {
		return Happiness;
	}

	public boolean isValid() {
		return Valid;
	}

	public boolean isNewPosition() {
		return NewPosition;
	}

	public void setNewPosition(boolean newPosition) {
		NewPosition = newPosition;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public boolean isCollected() {
		return Collected;
	}

	public void setCollected(boolean collected) {
		Collected = collected;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean read) {
		isRead = read;
	}

	public boolean isSelect() {
		return Select;
	}

	public void setSelect(boolean select) {
		Select = select;
	}

	public String getViewedTime() {
		return ViewedTime;
	}

	public void setViewedTime(String viewedTime) {
		ViewedTime = viewedTime;
	}
}
