/*
 * Wraps the boolean from a JSON reply's Status key; isStatus is false if absent.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

public class ChatOptionResult {

    @SerializedName("Status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }

}
