/*
 * Describes one listed mail with its type, name, position, content and dates, plus an isSelected
 * flag that is false by default and toggled through setSelected.
 */
package com.lorderel.api.data.TalentData;

import java.io.Serializable;

/*
 * 信件訊息
 */
public class MailInfo implements Serializable {

	private int MailNo;
	private String MailType; //0:面試邀請 1:禮貌性拒絕,2:一般信件
	private String Name;
	private String Position;
	private String Content;
	private String NoticeDate;
	private String ReplyDate;
	private String UploadImg;
	private boolean isSelected = false;
	
	public int getMailNo(){
		return MailNo;
	}
	
	public String getMailType(){
		return MailType;
	}
	
	public String getName(){
		return Name;
	}
	
	public String getPosition(){
		return Position;
	}
	
	public String getContent(){
		return Content;
	}
	
	public String getNoticeDate(){
		return NoticeDate;
	}
	
	public String getReplyDate(){
		return ReplyDate;
	}
	
	public String getUploadImg(){
		return UploadImg;
	}

	/**
	 * True when ReplyDate is a non-empty string. A null ReplyDate throws NullPointerException
	 * here, so a string is expected even when no reply exists.
	 */
	public boolean isCandidateReply() {
		return !getReplyDate().isEmpty();
	}

	public boolean isSelected() {
		return this.isSelected;
	}

	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
	}
	
}
