/*
 * Holds a file-upload reply, made up of a "status" flag and the stored "filename".
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedBackUploadData implements Serializable {
    @SerializedName("status")
    private boolean status;
    @SerializedName("filename")
    private String filename;

    /**
     * Returns the raw "status" value, which is false when the key is absent.
     */
    public boolean isSuccess() {
        return this.status;
    }

    public String getFilename() {
        return this.filename;
    }
}
