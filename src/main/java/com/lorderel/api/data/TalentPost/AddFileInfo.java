/*
 * Pairs an attachment URL with the name shown for it.
 */
package com.lorderel.api.data.TalentPost;

import android.content.Context;

import com.lorderel.activity.R;

import java.io.Serializable;

public class AddFileInfo
        implements Serializable {
    private String FileName;
    private String FileURL;

    public AddFileInfo(String fileUrl, String fileName) {
        this.FileURL = fileUrl;
        this.FileName = fileName;
    }

    public String getFileURL() {
        return this.FileURL;
    }

    public String getFileName() {
        return this.FileName;
    }

    /**
     * Builds a placeholder whose URL is the literal empty string and whose name is the localized
     * equals_no_attachment text. context must be non-null because getString is called on it.
     */
    public static AddFileInfo getEmptyInfo(Context context) {
        return new AddFileInfo("", context.getString(R.string.equals_no_attachment));
    }
}
