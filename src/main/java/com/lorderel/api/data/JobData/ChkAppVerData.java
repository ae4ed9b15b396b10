package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Version check reply. status: 0 up to date, 1 update suggested, 2 update forced; store is the
 * address of the app's store page.
 */
public class ChkAppVerData implements Serializable {

    @SerializedName(value = "status", alternate = {"Status"})
    private int status;

    @SerializedName(value = "store", alternate = {"Store"})
    private String store = "";

    public int getStatus() {
        return status;
    }

    public String getStore() {
        return store;
    }
}
