/*
 * Carries one notice-mail entry: the receiver record held in ToUser, two int flags and a message,
 * exposed only through getters with no setters.
 */
package com.lorderel.api.data.TalentData;

import java.io.Serializable;

public class NoticeMailReceiver implements Serializable {
    private MailReceiverData ToUser;
    private int Day30Send;
    private int IsSend;
    private String Msg;

    public MailReceiverData getReceiverData() {
        return ToUser;
    }

    public int getDay30Send() {
        return Day30Send;
    }

    public int getIsSend() {
        return IsSend;
    }

    public String getMsg() {
        return Msg;
    }



}
