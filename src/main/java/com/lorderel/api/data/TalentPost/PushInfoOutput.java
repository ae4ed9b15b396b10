/*
 * Carries three integer flags read from the ActiveFlag, ReplyFlag and eChatFlag keys, each with a
 * getter and a setter.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

public class PushInfoOutput extends BaseOutput {

    /**
     * Each flag starts at 1. Gson keeps that value when the key is missing, because it only
     * overwrites fields present in the input.
     */
    @SerializedName("ActiveFlag")
    int activeFlag = 1;
    @SerializedName("ReplyFlag")
    int replyFlag = 1;
    @SerializedName("eChatFlag")
    int chatFlag = 1;

    public int getActiveFlag() {
        return activeFlag;
    }

    public int getReplyFlag() {
        return replyFlag;
    }

    public int getChatFlag() {
        return chatFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setReplyFlag(int replyFlag) {
        this.replyFlag = replyFlag;
    }

    public void setChatFlag(int chatFlag) {
        this.chatFlag = chatFlag;
    }
}
