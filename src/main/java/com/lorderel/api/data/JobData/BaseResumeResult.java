package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to the whole-resume actions (open switch, delete). status is the text "true" on success,
 * compared ignoring case by the callers. Both spellings of each key are read.
 */
public class BaseResumeResult implements Serializable {

    @SerializedName(value = "status", alternate = {"Status"})
    protected String status = "";

    @SerializedName(value = "message", alternate = {"Message"})
    protected String message = "";

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
