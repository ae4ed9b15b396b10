/*
 * Request body for a reply to one mail, keyed by the mail number given to the constructor. Gson's
 * SerializedName maps each field to a JSON key that can differ from the Java name, e.g.
 * bookingTime is sent as BookingDate.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgInfoPost implements Serializable {
    @SerializedName("mailType")
    private int mailType;
    @SerializedName("MailNo")
    private int mailNo;
    @SerializedName("BookingDate")
    private String bookingTime = "";
    @SerializedName("BookingKind")
    private int bookingKind;
    @SerializedName("BookingKindText")
    private String bookingKindName = "";
    @SerializedName("ReplyMsg")
    private String replyMsg;

    /**
     * Only mailNo is required here; every other field keeps its default of 0, empty string or null
     * until its setter runs.
     */
    public MsgInfoPost(int mailNo){
        this.mailNo = mailNo;
    }

    public void setReplyMsg(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    public void setMailType(int mailType) {
        this.mailType = mailType;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public void setBookingKind(int bookingKind) {
        this.bookingKind = bookingKind;
    }

    public void setBookingKindName(String bookingKindName) {
        this.bookingKindName = bookingKindName;
    }
}
