/*
 * Holds a feedback submission reply with its "status", "message" and "matchGuid". The constructor
 * presets false and empty strings, so keys the server omits read as failure with empty text.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackResultData implements Serializable {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("matchGuid")
    private String matchGuid;

    /**
     * The defaults stay in place for absent keys because Gson runs this no-argument constructor
     * before setting fields. An explicit JSON null would still overwrite them.
     */
    public FeedbackResultData() {
        this.status = false;
        this.message = "";
        this.matchGuid = "";
    }

    public String getMessage() {
        return this.message;
    }

    public boolean getStatus() {
        return this.status;
    }

    public String getMatchGuid() {
        return this.matchGuid;
    }
}
