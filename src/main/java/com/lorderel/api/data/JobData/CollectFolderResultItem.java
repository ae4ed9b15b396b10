package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One collection folder: its id, its name and how many jobs or companies it holds. Both spellings
 * of each key are read.
 */
public class CollectFolderResultItem implements Serializable {

    @SerializedName(value = "folderID", alternate = {"FolderID", "folderId"})
    private int folderID;

    @SerializedName(value = "folderName", alternate = {"FolderName"})
    private String folderName = "";

    @SerializedName(value = "totalCount", alternate = {"TotalCount"})
    private int totalCount;

    public int getFolderID() {
        return folderID;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
