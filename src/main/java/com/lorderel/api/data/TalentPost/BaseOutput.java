package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common part of every employer-side reply. IsSuccess -1 means the login has lapsed, which makes
 * ApiManager log in again and repeat the request; Message is the server's text.
 */
public class BaseOutput implements Serializable {

    @SerializedName("IsSuccess")
    private int isSuccess;

    @SerializedName("Message")
    private String message;

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }
}
