/*
 * Builds the body of a notice-mail request, and Gson writes each field under the name in its
 * SerializedName annotation. Callers fill it through setters. The receiver list comes from one of
 * two setters, each of which replaces any list set before, while the sender, subject, content and
 * booking fields are set independently. String fields start as empty strings, so one that is never
 * set is sent as "" rather than left out as a null.
 */
package com.lorderel.api.data.TalentPost;

import com.lorderel.api.data.TalentData.MailReceiverData;
import com.lorderel.api.data.TalentData.MailSenderData;
import com.lorderel.api.data.TalentData.NoticeMailReceiver;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SendNoticeMailPost implements Serializable{
	@SerializedName("mailType")
	private int mailType;
	
	/**
	 * Sent as "ToUsers"; it stays null until setReceiverData or setReceiverDatalist is called.
	 */
	@SerializedName("ToUsers")
	private ArrayList<MailReceiverData> mailReceiverDataList;
	
	@SerializedName("FromUser")
	private MailSenderData mailSenderData;
	
	@SerializedName("Subject")
	private String subject = "";
	
	@SerializedName("Content")
	private String content = "";
	
	@SerializedName("ifReply")
	private int ifReply;
	
	@SerializedName("eNos")
	private String jobNo = "";
	
	@SerializedName("BookingDate")
	private String bookingTime = "";
	
	@SerializedName("BookingKind")
	private int bookingKind;
	
	@SerializedName("BookingKindText")
	private String bookingKindName = "";
	
	@SerializedName("MoreIntroLink")
	private int isViewMoreJobLink;
	
	/**
	 * Wraps a single receiver in a new one-element list, which drops any receivers set earlier.
	 */
	public void setReceiverData(MailReceiverData receiverData) {
		this.mailReceiverDataList = new ArrayList<MailReceiverData>();
		this.mailReceiverDataList.add(receiverData);
	}

	/**
	 * Copies each entry's getReceiverData result into a new list in input order; an empty input
	 * gives an empty list.
	 */
	public void setReceiverDatalist(ArrayList<NoticeMailReceiver> noticeMailReceiverList) {
		this.mailReceiverDataList = new ArrayList<MailReceiverData>();
		for(NoticeMailReceiver receiver : noticeMailReceiverList) {
			this.mailReceiverDataList.add(receiver.getReceiverData());
		}
	}

	public void setMailSenderData(MailSenderData mailSenderData) {
		this.mailSenderData = mailSenderData;
	}

	public int getMailType() {
		return mailType;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIfReply(int ifReply) {
		this.ifReply = ifReply;
	}

	public void setJobNo(String jobNo) {
		this.jobNo = jobNo;
	}
	
	public String getBookingTime() {
		return bookingTime;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	public int getBookingKind() {
		return bookingKind;
	}

	public void setBookingKind(int bookingKind) {
		this.bookingKind = bookingKind;
	}
	
	public String getBookingKindName() {
		return bookingKindName;
	}

	public void setBookingKindName(String bookingKindName) {
		this.bookingKindName = bookingKindName;
	}

	public void setIsViewMoreJobLink(int isViewMoreJobLink) {
		this.isViewMoreJobLink = isViewMoreJobLink;
	}
}
