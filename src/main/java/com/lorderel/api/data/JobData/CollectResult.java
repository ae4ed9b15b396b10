package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to the collect, hide, password and name actions. renamestatus is only sent for a name
 * change: 0 applied at once, 1 under review. Both spellings of each key are read.
 */
public class CollectResult implements Serializable {

    @SerializedName(value = "status", alternate = {"Status"})
    private boolean status;

    @SerializedName(value = "message", alternate = {"Message"})
    private String message = "";

    @SerializedName(value = "renamestatus", alternate = {"Renamestatus", "RenameStatus", "renameStatus"})
    private int renamestatus;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getRenamestatus() {
        return renamestatus;
    }
}
