/*
 * Groups three lists parsed from one JSON object, under the keys MailList, DeliverList and
 * DeclareList. Each list stays null when its key is absent. The getters return the stored list
 * itself, so changes made through them change this object.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeTabListData implements Serializable{

	/**
	 * The explicit no-arg constructor gives Gson a normal way to create instances before it fills
	 * the lists.
	 */
	public NoticeTabListData(){}
	
	@SerializedName("MailList")
	private ArrayList<CompanyMailData> mailList;
	
	@SerializedName("DeliverList")
	private ArrayList<DeliverData> deliverList;
	
	@SerializedName("DeclareList")
	private ArrayList<SystemActData> declareList;

	public ArrayList<CompanyMailData> getMailList() {
		return mailList;
	}

	public ArrayList<DeliverData> getDeliverList() {
		return deliverList;
	}

	public ArrayList<SystemActData> getDeclareList() {
		return declareList;
	}

}
