/*
 * Wraps a chat log response. Gson fills the total count and the message list, then
 * setupFormChatLogData copies talent, job and account details from the first message into flat
 * fields that can be read without touching the list. Those fields can also be set directly, and
 * empRole is filled only through its setter. setupFormChatLogData must run after the list is set,
 * or the copied fields keep their defaults.
 */
package com.lorderel.api.data.TalentData;

import com.lorderel.api.data.TalentPost.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * output data
 */
public class ChatLogOutput extends BaseOutput implements Serializable {
    // model
    @SerializedName("TotalCnt")
    private int chatTotal;
    /**
     * Null when the response has no eChatLogs key; setupFormChatLogData checks for that before
     * reading.
     */
    @SerializedName("eChatLogs")
    private ArrayList<ChatLogData> chatLogList;

    // extra
    private int talentNo;
    private String talentName;
    private String talentImageUrl;
    private String talentGuid;
    private String snapShotGuid;
    private int recruitNo;
    private int empNo;
    private String empName;
    private int empRole;
    /**
     * Boxed Booleans that the boolean getters unbox, so they must not be null; the constructor
     * gives both a starting value.
     */
    private Boolean enabledNextClick;
    private Boolean canChat;

    /**
     * Starts with the next click enabled and chat off, until a first message with CanChat 1 turns
     * chat on.
     */
    public ChatLogOutput(){
        enabledNextClick = true;
        canChat = false;
    }

    public ArrayList<ChatLogData> getChatLogList(){
        return chatLogList;
    }

    public int getTalentNo() { return talentNo; }
    public String getTalentName() { return talentName; }
    public String getTalentImageUrl() { return talentImageUrl; }
    public String getTalentGuid() { return talentGuid; }
    public String getSnapShotGuid() { return snapShotGuid; }
    public int getRecruitNo() { return recruitNo; }
    public int getEmpNo() { return empNo; }
    public String getEmpName() { return empName; }
    public int getEmpRole() { return empRole; }
    public boolean getEnabledNextClick() { return enabledNextClick; }
    public boolean getCanChat() { return canChat; }

    public void setChatLogList(ArrayList<ChatLogData> chatLogList) {
        this.chatLogList = chatLogList;
    }
    public void setTalentNo(int talentNo) {
        this.talentNo = talentNo;
    }
    public void setTalentName(String talentName) {
        this.talentName = talentName;
    }
    public void setTalentImageUrl(String talentImageUrl) {
        this.talentImageUrl = talentImageUrl;
    }
    public void setTalentGuid(String talentGuid) {
        this.talentGuid = talentGuid;
    }
    public void setSnapShotGuid(String snapShotGuid) {
        this.snapShotGuid = snapShotGuid;
    }
    public void setRecruitNo(int recruitNo) {
        this.recruitNo = recruitNo;
    }
    public void setEmpNo(int empNo) {
        this.empNo = empNo;
    }
    public void setEmpName(String empName) {
        this.empName = empName;
    }
    public void setEmpRole(int empRole) {
        this.empRole = empRole;
    }
    public void setEnabledNextClick(boolean enabledNextClick){
        this.enabledNextClick = enabledNextClick;
    }
    public void setCanChat(boolean canChat) {
        this.canChat = canChat;
    }

    /**
     * Example: a first row with CanChat 1 makes getCanChat() true, and CanChat 0 makes it false.
     * Only the first row is read, so later rows with other talent or job data are ignored.
     */
    public void setupFormChatLogData() {
        // With no rows nothing changes, so earlier values and the constructor defaults stay.
        if (chatLogList == null || chatLogList.isEmpty()) return;
        ChatLogData firstItem = chatLogList.get(0);
        talentNo = firstItem.getTalentNo();
        talentName = firstItem.getTalentName();
        talentImageUrl = firstItem.getTalentImageUrl();
        talentGuid = firstItem.getTalentGiud();
        snapShotGuid = firstItem.getSnapShotGuid();
        recruitNo = firstItem.getRecruitNo();
        empNo = firstItem.getEmpNo();
        empName = firstItem.getEmpName();

        // Set back to true on every setup that has rows, overriding an earlier
        // setEnabledNextClick(false).
        enabledNextClick = true;
        canChat = firstItem.getCanChatInt() == 1;
    }
    
}
