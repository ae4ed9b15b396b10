/*
 * Upload result: a success flag, read through isSuccess, plus the returned URL.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class UploadState implements Serializable {
    private boolean status;
    private String url;

    public boolean isSuccess() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
