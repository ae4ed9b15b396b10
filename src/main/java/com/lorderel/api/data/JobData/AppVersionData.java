/*
 * Holds a version string, an int update status and an update URL that SerializedName maps from the
 * JSON keys newVersion, updateStatus and updateUrl. The class is marked deprecated, so the
 * compiler warns wherever it is used.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class AppVersionData implements Serializable {

    @SerializedName("newVersion")
    private String newVersion;

    /**
     * An int that stays 0 until set; nothing here gives its values a meaning.
     */
    @SerializedName("updateStatus")
    private int updateStatus;

    @SerializedName("updateUrl")
    private String updateUrl;

    /**
     * The getter and setter for newVersion are spelled NewVerion.
     */
    public String getNewVerion() {
        return newVersion;
    }

    public void setNewVerion(String newVersion) {
        this.newVersion = newVersion;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }



}
