/*
 * Carries the single DelCollect flag from a reply. It is false when the key is missing, and the
 * setter can override it locally.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DelCollectJobResult implements Serializable
{
    @SerializedName("DelCollect")
    private boolean DelCollect;

    public boolean isDelCollect()
    {
        return DelCollect;
    }

    public void setDelCollect(boolean delCollect)
    {
        DelCollect = delCollect;
    }
}
