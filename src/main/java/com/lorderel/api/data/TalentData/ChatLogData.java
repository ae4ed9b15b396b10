/*
 * Models one chat message row as Gson reads it, with @SerializedName mapping short JSON keys such
 * as tGid, rNo and eNo onto descriptive fields. Each row carries talent, job and account details
 * next to the message itself, which lets ChatLogOutput take its header data from the first row.
 * Only readFlag has a setter.
 */
package com.lorderel.api.data.TalentData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 *取得聊天紀錄 - 每一筆聊天訊息
 */
public class ChatLogData implements Serializable {
    @SerializedName("tGid")
    private String talentGiud;
    @SerializedName("tName")
    private String talentName;
    @SerializedName("tImage")
    private String talentImageUrl;
    @SerializedName("StartTalk")
    private String startTalkTime;
    @SerializedName("talentNo")
    private int talentNo;
    @SerializedName("rNo")
    private int recruitNo;
    @SerializedName("uNo")
    private int userNo;
    /**
     * The JSON key aNo lands in a field named no. This field has no getter here, and neither do
     * userNo, groupDay, the talk times, the file fields or organNo.
     */
    @SerializedName("aNo")
    private int no;
    @SerializedName("groupDay")
    private int groupDay;
    @SerializedName("EndTalk")
    private String endTalkTime;

    @SerializedName("WhoTalk")
    private int whoTalk;
    @SerializedName("MsgLog")
    private String msgLog;
    @SerializedName("MsgType")
    private int msgType;
    @SerializedName("DuringTime")
    private int duringTime;
    @SerializedName("FilePath")
    private String filePath;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("DateIn")
    private String dateIn;

    @SerializedName("Readflag")
    private int readFlag;
    @SerializedName("eNo")
    private int empNo;
    @SerializedName("empName")
    private String empName;
    /**
     * getCanChatInt returns this raw value; ChatLogOutput treats exactly 1 as able to reply and
     * any other value as not.
     */
    @SerializedName("CanChat")
    private int canChatInt; // 0 = 不可回覆, 1 = 可回覆
    @SerializedName("SnapShot")
    private String snapShotGuid;
    @SerializedName("organNo")
    private int organNo;

    public int getTalentNo() { return talentNo; }
    public String getTalentName() { return talentName; }
    /**
     * The getter keeps the field's spelling talentGiud; ChatLogOutput copies this value into its
     * talentGuid.
     */
    public String getTalentGiud() { return talentGiud; }
    public String getTalentImageUrl() { return talentImageUrl; }
    public String getSnapShotGuid() { return snapShotGuid; }
    public int getRecruitNo() { return recruitNo; }
    public int getEmpNo() { return empNo; }
    public String getEmpName() { return empName; }
    public int getWhoTalk() {
        return whoTalk;
    }
    public String getMsgLog() {
        return msgLog;
    }
    public int getMsgType() {
        return msgType;
    }
    public int getDuringTime() {
        return duringTime;
    }
    public String getDateIn() {
        return dateIn;
    }
    public int getReadFlag() {
        return readFlag;
    }
    public int getCanChatInt() { return canChatInt; }
    /**
     * The only mutator, so a message can be marked read in place without building a new object.
     */
    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

	
}
