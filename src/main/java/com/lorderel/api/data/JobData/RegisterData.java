/*
 * Read-only response parsed from JSON, holding a boolean status, a message, a guidno and a
 * transaction string. status defaults to false when its key is missing, and the String fields
 * default to null.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterData implements Serializable{

	@SerializedName("status")
	private boolean status;
	@SerializedName("message")
	private String message;
	@SerializedName("guidno")
	private String guidno; 
	@SerializedName("transaction")
	private String transaction;
	
	
	
	public boolean isStatus() {
		return status;
	}
	public String getMessage() {
		return message;
	}
	public String getTransaction() {
		return transaction;
	}
	public String getGuidno() {
		return guidno;
	}
	
}
