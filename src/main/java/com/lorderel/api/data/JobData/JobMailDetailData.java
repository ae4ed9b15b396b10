/*
 * Holds the detail of one mail: company and position identifiers, mail type name and number, three
 * flags and a list of Mail messages read from the JSON key Mail. MailID is the only field with a
 * setter. Every other value is filled by Gson's field reflection or keeps its default of "" or
 * false. mailList has no initializer, so it is null when the key Mail is absent.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JobMailDetailData implements Serializable {
	
	private String MailID = "";
	private String CompanyName = "";
	private String CompanyID = "";
	private String CompanyLogo = "";
	private String PositionName = "";
	private String PositionID = "";
	private String MailTypeName = "";
	private String MailTypeNo = "";
	private boolean CompanyStatus = false;
	private boolean PositionStatus = false;
	private boolean OB = false;
	
	@SerializedName("Mail")
	private ArrayList<Mail> mailList;
	
	public String getMailID() {
		return MailID;
	}
	
	public void setMailID(String mailID) {
		this.MailID = mailID;
	}
	
	public String getCompanyName() {
		return CompanyName;
	}
	
	public String getCompanyID() {
		return CompanyID;
	}
	
	public String getCompanyLogo() {
		return CompanyLogo;
	}
	
	public String getPositionName() {
		return PositionName;
	}
	
	public String getPositionID() {
		return PositionID;
	}
	
	public String getMailTypeName() {
		return MailTypeName;
	}
	
	public String getMailTypeNo() {
		return MailTypeNo;
	}
	
	public boolean isCompanyStatus() {
		return CompanyStatus;
	}
	
	public boolean isPositionStatus() {
		return PositionStatus;
	}
	
	public boolean isOB() {
		return OB;
	}
	
	public ArrayList<Mail> getMailList() {
		return mailList;
	}
	
	/**
	 * One message with a sender name, a sender number, content and a date, defaulting to "" or 0.
	 * As a non-static inner class, each instance is tied to an enclosing JobMailDetailData.
	 */
	public class Mail implements Serializable {
		
		private String MailUser = "";
		private int MailUserNo = 0;
		private String MailContent = "";
		private String MailDate = "";
		
		public String getMailUser() {
			return MailUser;
		}
		
		public int getMailUserNo() {
			return MailUserNo;
		}
		
		public String getMailContent() {
			return MailContent;
		}
		
		public String getMailDate() {
			return MailDate;
		}
	}
	
}
