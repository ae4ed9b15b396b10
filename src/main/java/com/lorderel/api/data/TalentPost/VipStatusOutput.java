/*
 * Maps a status response through Gson and renames fields, such as DayOfDead to publishedDays;
 * every value except the status flag is kept as a string.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

public class VipStatusOutput extends BaseOutput{

	@SerializedName("VIPOpened")
	private int vipEnabledStatus;
	
	@SerializedName("Organ")
	private String companyName;
	
	@SerializedName("DayOfDead")
	private String publishedDays;
	
	@SerializedName("DeadLine")
	private String publishedDate;
	
	@SerializedName("PauseLeftDay")
	private String retentionDays;
	
	@SerializedName("PauseLeftDate")
	private String retentionDate;
	
	public boolean isVIPOpen() {
		// Only the value 1 counts as open, so 0, 2 or a missing field (left at 0) all return
		// false.
		return vipEnabledStatus == 1;
	}
	
	public String getCompanyName() {
		return companyName;
	}
	
	public String getPublishedDays() {
		return publishedDays;
	}
	
	public String getPublishedDate() {
		return publishedDate;
	}
	
	public String getRetentionDays() {
		return retentionDays;
	}
	
	public String getRetentionDate() {
		return retentionDate;
	}
}
