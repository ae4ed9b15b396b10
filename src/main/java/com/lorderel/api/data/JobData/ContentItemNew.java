package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article or video of a job-supply unit. dateChangeLast is in epoch seconds; video is a link
 * whose text after the last "/" is the video id. The three counts are shown as they are.
 */
public class ContentItemNew implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("image")
    private String image;

    @SerializedName("video")
    private String video;

    @SerializedName("web")
    private String web;

    @SerializedName("dateChangeLast")
    private long dateChangeLast;

    @SerializedName("pressCount")
    private int pressCount;

    @SerializedName("discussCount")
    private int discussCount;

    @SerializedName("viewedCount")
    private int viewedCount;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getWeb() {
        return web;
    }

    public long getDateChangeLast() {
        return dateChangeLast;
    }

    public int getPressCount() {
        return pressCount;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public int getViewedCount() {
        return viewedCount;
    }
}
