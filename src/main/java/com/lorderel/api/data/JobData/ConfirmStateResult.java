/*
 * Wraps a status reply made of a success flag, a message, an error code and an extra strWord text.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmStateResult implements Serializable
{
    /**
     * When a key is absent, these defaults apply: false, an empty message and code 0. strWord has
     * no default and stays null.
     */
    @SerializedName("Status")
    private boolean isStatus = false;

    @SerializedName("Message")
    private String message = "";

    @SerializedName("ErrorCode")
    private int errorCode = 0;

    @SerializedName("strWord")
    private String strWord;

    public String getMessage()
    {
        return message;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public boolean isStatus()
    {
        return isStatus;
    }

    public String getStrWord()
    {
        return strWord;
    }
}
