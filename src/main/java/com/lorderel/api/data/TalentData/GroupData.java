/*
 * Gson model of one group: its number, name, status code and an account count.
 */
package com.lorderel.api.data.TalentData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupData implements Serializable {
	@SerializedName("GroupNo")
	private int no;
	@SerializedName("GroupName")
	private String name;
	@SerializedName("GroupStatus")
	private int status;
	/**
	 * The JSON key uNoCnt maps to countOfAccount.
	 */
	@SerializedName("uNoCnt")
	private int countOfAccount;

	public int getNo() {
		return no;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public int getCountOfAccount() {
		return countOfAccount;
	}
}
