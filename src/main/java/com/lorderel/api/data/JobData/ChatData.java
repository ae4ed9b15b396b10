/*
 * Models one chat thread tied to a company and a job, as read from JSON by Gson: company and job
 * details, the latest message, an unread count and the full message list as ChatMsg entries. Each
 * @SerializedName binds a field to its capitalized JSON key, so a Java field can be renamed
 * without changing parsing, but editing a key string changes which JSON value it reads. Only the
 * three IDs and notifyCount have setters; every other field is filled by deserialization or keeps
 * its initial value.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatData implements Serializable {

    /**
     * One message in the thread; all its fields are set only through a constructor and exposed
     * read-only.
     */
    public static class ChatMsg implements Serializable {

        @SerializedName("Sender")
        private int sender = 0;

        @SerializedName("Msg")
        private String msg = "";

        @SerializedName("MsgType")
        private int msgType = 0;

        @SerializedName("CallDuration")
        private int callDuration = 0;

        @SerializedName("Time")
        private String time = "";

        public ChatMsg(int sender, String msg, int msgType, int callDuration, String time) {
            this.sender = sender;
            this.msg = msg;
            this.msgType = msgType;
            this.callDuration = callDuration;
            this.time = time;
        }

        /**
         * Fixes sender to 1 and passes the rest through unchanged, so messages built this way
         * always report getSender() == 1.
         */
        public ChatMsg(String msg, int msgType, int callDuration, String time) {
            this(1, msg, msgType, callDuration, time);
        }

        public int getSender() {
            return sender;
        }

        public String getMsg() {
            return msg;
        }

        public int getMsgType() {
            return msgType;
        }

        public int getCallDuration() {
            return callDuration;
        }

        public String getTime() {
            return time;
        }

    }

    @SerializedName("CompanyName")
    private String companyName = "";

    @SerializedName("CompanyID")
    private String companyID = "";

    @SerializedName("CompanyUserID")
    private String companyUserID = "";

    @SerializedName("CompanyLogo")
    private String companyLogoUrl = "";

    @SerializedName("CompanyTel")
    private String companyTel = "";

    @SerializedName("CompanyMobile")
    private String companyMobile = "";

    @SerializedName("CompanyOnline")
    private int companyOnlineStatus = 0;

    @SerializedName("CompanyStatus")
    private boolean isCompanyOpen = false;

    @SerializedName("JobName")
    private String jobName = "";

    @SerializedName("JobID")
    private String jobNo = "";

    @SerializedName("JobStatus")
    private boolean isJobOpen = false;

    @SerializedName("ChatLastType")
    private int newMessageType = 0;

    @SerializedName("ChatLastMsg")
    private String newMessage = "";

    @SerializedName("Time")
    private String updateTime = "";

    /**
     * canReply starts true, but Gson, absent a registered instance creator, builds a class lacking
     * a no-argument constructor without running field initializers, so a reply that omits CanReply
     * leaves it false and omitted strings null.
     */
    @SerializedName("CanReply")
    private boolean canReply = true;

    @SerializedName("NotifyCount")
    private int notifyCount = 0;

    /**
     * chatMsgList has no initializer, so it is null until JSON supplies ChatMsg, and
     * getChatMsgList returns the stored list itself, letting callers change the held messages.
     */
    @SerializedName("ChatMsg")
    private ArrayList<ChatMsg> chatMsgList;

    /**
     * Only the company ID, company user ID and job number are taken here; the other fields keep
     * their initial values until set.
     */
    public ChatData(String companyID, String companyUserID, String jobNo) {
        this.companyID = companyID;
        this.companyUserID = companyUserID;
        this.jobNo = jobNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyUserID() {
        return companyUserID;
    }

    public void setCompanyUserID(String companyUserID) {
        this.companyUserID = companyUserID;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public String getCompanyMobile() {
        return companyMobile;
    }

    public int getCompanyOnlineStatus() {
        return companyOnlineStatus;
    }

    public boolean isCompanyOpen() {
        return isCompanyOpen;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public boolean isJobOpen() {
        return isJobOpen;
    }

    public int getNewMessageType() {
        return newMessageType;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public int getNotifyCount() {
        return notifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }

    public ArrayList<ChatMsg> getChatMsgList() {
        return chatMsgList;
    }
}
