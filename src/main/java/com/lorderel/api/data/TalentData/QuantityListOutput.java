/*
 * Holds four counts from a response, each JSON key bound to a camel-case field by @SerializedName,
 * with a getter and setter per count; any fields of BaseOutput come along through inheritance.
 */
package com.lorderel.api.data.TalentData;

import com.lorderel.api.data.TalentPost.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuantityListOutput extends BaseOutput implements Serializable {
    @SerializedName("ActiveCnt")
    private int activeCnt; // 職缺數
    @SerializedName("VisitCnt")
    private int visitCnt; // 來訪人數
    @SerializedName("MailCnt")
    private int mailCnt; // 提醒信數
    /**
     * The key keeps its lowercase "e", so the accessors are geteChatCnt and seteChatCnt; like the
     * other counts it stays 0 when the key is absent.
     */
    @SerializedName("eChatCnt")
    private int eChatCnt; // 聊聊數

    public int getActiveCnt() {
        return activeCnt;
    }
    public void setActiveCnt(int activeCnt) {
        this.activeCnt = activeCnt;
    }

    public int getVisitCnt() {
        return visitCnt;
    }
    public void setVisitCnt(int visitCnt) {
        this.visitCnt = visitCnt;
    }

    public int getMailCnt() {
        return mailCnt;
    }
    public void setMailCnt(int mailCnt) {
        this.mailCnt = mailCnt;
    }

    public int geteChatCnt() {
        return eChatCnt;
    }
    public void seteChatCnt(int eChatCnt) {
        this.eChatCnt = eChatCnt;
    }
}
