/*
 * Gson model of an account summary with read-only getters. Each @SerializedName string must match
 * the JSON key exactly, so a field can be renamed safely but changing an annotation string breaks
 * parsing. TradeCount and CompanyCount are ints that stay 0 when their keys are absent, and the
 * String fields stay null.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ManageData implements Serializable{

	@SerializedName("BindingFB")
	private String BindingFB;
	@SerializedName("TradeCount")
	private int TradeCount;
	@SerializedName("CompanyCount")
	private int CompanyCount;
	@SerializedName("MobileValid")
	private String MobileValid;
	@SerializedName("EmailValid")
	private String EmailValid;
		
	public String getBindingFB() {
		return BindingFB;
	}
	public int getTradeCount() {
		return TradeCount;
	}
	public int getCompanyCount() {
		return CompanyCount;
	}
	public String getMobileValid() {
		return MobileValid;
	}
	public String getEmailValid() {
		return EmailValid;
	}
	
	
}
