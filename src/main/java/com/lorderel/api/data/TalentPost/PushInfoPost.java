package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the push switches of one device; each flag is 1 for on and 0 for off.
 */
public class PushInfoPost implements Serializable {
    @SerializedName("DeviceID")
    private String deviceID;
    @SerializedName("USEPUSH")
    private int usePush;
    @SerializedName("MEMPUSH")
    private int memPush;
    @SerializedName("COMPUSH")
    private int comPush;

    public PushInfoPost(String deviceID, int usePush, int memPush, int comPush) {
        this.deviceID = deviceID;
        this.usePush = usePush;
        this.memPush = memPush;
        this.comPush = comPush;
    }
}
