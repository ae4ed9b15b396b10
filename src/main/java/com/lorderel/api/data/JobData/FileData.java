package com.lorderel.api.data.JobData;

import android.net.Uri;

/**
 * A file the user picked for upload: its content Uri, its display name and its size in bytes.
 */
public class FileData {
    private Uri uri;
    private String name;
    private long size;

    public FileData(Uri uri, String name, long size) {
        this.uri = uri;
        this.name = name;
        this.size = size;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
