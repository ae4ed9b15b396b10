/*
 * Describes one file to upload: its path, file name and size, a map of extra boundary fields, and
 * a Bitmap, Uri and Context kept for image uploads. It only stores values. Nothing here checks
 * that the fields agree with one another, and every field is null or 0 until set.
 */
package com.lorderel.api.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.HashMap;

public class UploadData {

    private String path;
    private String filename;
    /**
     * Stored as given; nothing here compares it with the file at path.
     */
    private long size;

    /**
     * Held by reference, so callers that share the map see each other's changes.
     */
    private HashMap<String, String> BoundaryData;

    //--- for bitmap
    private Bitmap photo;          //bitmap物件
    private Uri mUri;             //資源id
    private Context context;

    public String getPath() {
        return path;
    }

    /**
     * getFileName and getFilename read the same field, and setFileName and setFilename write it,
     * so either pair works.
     */
    public String getFileName() {
        return filename;
    }

    public long getSize() {
        return size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public HashMap<String, String> getBoundaryData() {
        return BoundaryData;
    }

    public void setBoundaryData(HashMap<String, String> BoundaryData) {
        this.BoundaryData = BoundaryData;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public Uri getmUri() {
        return mUri;
    }

    public void setmUri(Uri mUri) {
        this.mUri = mUri;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
