/*
 * Gson model holding one integer version for each option table, plus an overall version. The JSON
 * keys are spelled with "Vision" while most fields say "Version". Only the @SerializedName strings
 * must match the server, so keep them unchanged when renaming fields. A missing key leaves its
 * version at 0.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionsVersionData implements Serializable {
	/**
	 * The overall version, read from key vision and returned by getArrayItemVersion.
	 */
	@SerializedName("vision")
	private int arrayItemVersion;
	@SerializedName("tradeVision")
	private int tradeVersion;
	@SerializedName("dutyVision")
	private int dutyVersion;
	@SerializedName("cityVision")
	private int cityVersion;
	@SerializedName("majorVision")
	private int majorVersion;
	@SerializedName("nationVision")
	private int nationVersion;
	@SerializedName("searchVision")
	private int searchVersion;
	@SerializedName("certifyVision")
	private int certifyVersion;
	@SerializedName("compskillVision")
	private int computerSkillVersion;
	@SerializedName("schoolVision")
	private int schoolVersion;
	/**
	 * This field keeps the key's spelling in its name, and getBenefitVersion returns it.
	 */
	@SerializedName("benefitVision")
	private int benefitVision;

	public int getArrayItemVersion() {
		return arrayItemVersion;
	}
	
	public int getDutyVersion() {
		return dutyVersion;
	}

	public int getTradeVersion() {
		return tradeVersion;
	}

	public int getCityVersion() {
		return cityVersion;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getNationVersion() {
		return nationVersion;
	}
	
	public int getCertifyVersion() {
		return certifyVersion;
	}
	public int getComputerSkillVersion() {
		return computerSkillVersion;
	}
	public int getSchoolVersion() {
		return schoolVersion;
	}
	public int getSearchVersion() {
		return searchVersion;
	}
	public int getBenefitVersion() {
		return benefitVision;
	}

}
