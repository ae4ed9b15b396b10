/*
 * Response model for one notice mail's details, filled by Gson from the JSON keys named in each
 * SerializedName and read only through getters, since the class has no setters. Integer flags are
 * turned into booleans by the getters. The OrganReply and UserReply arrays land in two separate
 * ReplyInfo lists.
 */
package com.lorderel.api.data.TalentPost;

import com.lorderel.api.data.TalentData.ReplyInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 通知詳細資料
 */
public class NoticeMailInfo extends BaseOutput{
    @SerializedName("MailNo")
    private int mailNo;
    @SerializedName("tNo")
    private int resumeNo;
    @SerializedName("tGid")
    private String resumeGuid;
    @SerializedName("tRole")
    private int resumeRole;
    @SerializedName("NoticeDate")
    private String noticeDate;

    @SerializedName("eNo")
    private int noticePositionNo;
    @SerializedName("Position")
    private String noticePositionName;

    @SerializedName("Name")
    private String candidateName;
    @SerializedName("UploadImg")
    private String candidatePhoto;

    /**
     * MailType arrives as text, while MailTypeNo carries a number; both are kept side by side.
     */
    @SerializedName("MailType")
    private String mailType;
    @SerializedName("MailTypeNo")
    private int mailTypeNo;
    @SerializedName("Content")
    private String mailContent;

    /**
     * Kept as the raw int from the JSON. canReply() treats only the exact value 1 as true, so any
     * other value is false, including the 0 left when the key is missing.
     */
    @SerializedName("CanReply")
    private int canReply;

    /**
     * Both reply lists stay null, not empty, when their key is absent from the JSON, so iterating
     * them needs a null check.
     */
    @SerializedName("OrganReply")
    private ArrayList<ReplyInfo> organReplyList;
    @SerializedName("UserReply")
    private ArrayList<ReplyInfo> candidateReplyList;

    @SerializedName("BookingKind")
    private int bookingKind;
    @SerializedName("BookingDate")
    private String bookingTime;

    @SerializedName("SnapShot")
    private String snapShot;

    @SerializedName("rNo")
    private int rNo;

    public int getMailNo() {
        return mailNo;
    }

    public int getResumeNo() {
        return resumeNo;
    }

    public String getResumeGuid() {
        return resumeGuid;
    }

    public int getResumeRole() {
        return resumeRole;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public String getCandidatePhoto() {
        return candidatePhoto;
    }

    public String getMailType() {
        return mailType;
    }

    public int getMailTypeNo() {
        return mailTypeNo;
    }

    public String getMailContent() {
        return mailContent;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    /**
     * The getter name differs from the field: it returns noticePositionNo, which is read from the
     * key eNo.
     */
    public int getPositionNo() {
        return noticePositionNo;
    }

    public String getNoticePositionName() {
        return noticePositionName;
    }

    public boolean canReply() {
        return canReply == 1;
    }

    public int getBookingKind() {
        return bookingKind;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public ArrayList<ReplyInfo> getOrganReplyList() {
        return organReplyList;
    }

    public ArrayList<ReplyInfo> getCandidateReplyList() {
        return candidateReplyList;
    }

    public String getSnapShot() {
        return snapShot;
    }

    public int getrNo() {
        return rNo;
    }
}
