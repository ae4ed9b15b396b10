/*
 * Holds a reply whose capitalised keys "Status", "Message" and "Interim" bind to lowercase fields.
 * Getters only; missing keys leave false or null.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InterPasswordData implements Serializable {
    @SerializedName("Status")
    private boolean status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Interim")
    private String interim;

    public boolean isStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public String getInterim() {
        return this.interim;
    }
}
