/*
 * Represents one company in a list as read from JSON by Gson, plus local state: whether it was
 * read and when, whether it is collected, and whether it came from a search. JSON-backed fields
 * start as empty strings, 0 or false and have getters only, except positionCount, which also has a
 * setter. Because the class has only the implicit no-argument constructor, Gson runs these
 * initializers, so a reply missing a key leaves the default instead of null.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyData implements Serializable {
	
	@SerializedName("CompanyID")
	private String companyId = "";
	@SerializedName("CompanyName")
	private String companyName = "";
	@SerializedName("CompanyLogo")
	private String companyLogoURL = "";
	@SerializedName("CompanyTrade")
	private String companyTrade = "";
	@SerializedName("District")
	private String district = "";
	@SerializedName("TotalCount")
	private int totalCount = 0;
	@SerializedName("Xpoint")
	private String xPoint = "";
	@SerializedName("Ypoint")
	private String yPoint = "";
	/**
	 * Ltd is capitalized unlike its neighbours, but Gson reads it from the key named in the
	 * annotation, so the Java spelling does not affect parsing.
	 */
	@SerializedName("Ltd")
	private boolean Ltd = false;
	@SerializedName("Foreign")
	private boolean foreign = false;
	@SerializedName("Science")
	private boolean science = false;
	@SerializedName("Top")
	private boolean top = false;
	@SerializedName("Happiness")
	private boolean happiness = false;
	@SerializedName("PositionCount")
	private int positionCount = 0;

	private boolean isRead = false;
	/**
	 * readDate is stored as given by setReadDate with no conversion or check and is 0 until set.
	 */
	private long readDate;
	private boolean isCollected = false;

	private boolean isComeFromSearch = false;

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyLogoURL() {
		return companyLogoURL;
	}

	public String getCompanyTrade() {
		return companyTrade;
	}

	public String getDistrict() {
		return district;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getXPoint() {
		return xPoint;
	}

	public String getYPoint() {
		return yPoint;
	}

	public boolean isLtd() {
		return Ltd;
	}

	public boolean isForeign() {
		return foreign;
	}

	public boolean isScience() {
		return science;
	}

	public boolean isTop() {
		return top;
	}

	public boolean isHappiness() {
		return happiness;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public long getReadDate() {
		return readDate;
	}

	public void setReadDate(long date) {
		this.readDate = date;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	public boolean isComeFromSearch() {
		return isComeFromSearch;
	}

	public void setComeFromSearch(boolean isComeFromSearch) {
		this.isComeFromSearch = isComeFromSearch;
	}

	public int getPositionCount() {
		return positionCount;
	}

	public void setPositionCount(int positionCount) {
		this.positionCount = positionCount;
	}

}
