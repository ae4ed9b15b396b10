/*
 * Gson model of a generic operation result. It holds status text, a message, a delivery result, a
 * transaction reference and an unread-mail count, and its string fields default to "" when their
 * keys are absent.
 */
package com.lorderel.api.data.JobData;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResult implements Serializable {

    @SerializedName("Status")
    private String status = "";
    private String Message = "";

    @SerializedName("Deliver")
    private String DeliverResult = "";

    @SerializedName("Transaction")
    private String returnResumeNo = "";

    @SerializedName("vCount")
    private int unreadMailCount;

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only when status equals "true" ignoring case. "TRUE" passes, while "1", null or ""
     * fail.
     */
    public boolean isStatusSuccess() {
        return !TextUtils.isEmpty(status) && status.equalsIgnoreCase("true");
    }

    public String getDeliverResult() {
        return DeliverResult;
    }

    public String getReturnResumeNo() {
        return returnResumeNo;
    }

    public int getUnreadMailCount() {
        return unreadMailCount;
    }
}
