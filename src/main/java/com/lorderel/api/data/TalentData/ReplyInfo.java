/*
 * Holds a reply's message and its date, both as plain strings, readable through getters only.
 */
package com.lorderel.api.data.TalentData;

import java.io.Serializable;

public class ReplyInfo implements Serializable {
    private String ReplyMsg;
    private String ReplyDate;

    public String getReplyMsg() {
        return  ReplyMsg;
    }
    public String getReplyDate() {
        return  ReplyDate;
    }

}
