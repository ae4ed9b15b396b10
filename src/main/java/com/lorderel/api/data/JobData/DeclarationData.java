package com.lorderel.api.data.JobData;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A declaration shown once in a dialog on the home screen. expiryDate is in epoch seconds, and 0
 * means it is never shown; one the app makes itself (the update prompt) sets none and never expires. form picks the dialog layout; a repeat declaration is not recorded as
 * seen, so it can show again. imageDraw is a local picture set by the app, never parsed. Both
 * spellings of each key are read.
 */
public class DeclarationData implements Serializable {

    @SerializedName(value = "uniqueID", alternate = {"UniqueID", "uniqueId"})
    private String uniqueID = "";

    @SerializedName(value = "expiryDate", alternate = {"ExpiryDate"})
    private long expiryDate = Long.MAX_VALUE;

    @SerializedName(value = "title", alternate = {"Title"})
    private String title;

    @SerializedName(value = "content", alternate = {"Content"})
    private String content;

    @SerializedName(value = "form", alternate = {"Form"})
    private int form;

    @SerializedName(value = "image", alternate = {"Image"})
    private String image;

    @SerializedName(value = "type", alternate = {"Type"})
    private int type;

    @SerializedName(value = "repeat", alternate = {"Repeat"})
    private boolean repeat;

    @SerializedName(value = "actions", alternate = {"Actions", "action"})
    private ArrayList<action> actions;

    private transient Drawable imageDraw;

    public String getUniqueID() {
        return uniqueID;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public ArrayList<action> getActions() {
        return actions;
    }

    public void setActions(ArrayList<action> actions) {
        this.actions = actions;
    }

    public Drawable getImageDraw() {
        return imageDraw;
    }

    public void setImageDraw(Drawable imageDraw) {
        this.imageDraw = imageDraw;
    }

    /**
     * A button of a declaration or system notice. form is where it leads (1 company, 2 job,
     * 3 system notice, 4 web, 5 video) and data the id or link for it; name is the button text.
     * For an update prompt, type is 1 for a suggested and 2 for a forced update, and data is the
     * store link.
     */
    public static class action implements Serializable {

        @SerializedName(value = "name", alternate = {"Name"})
        private String name;

        @SerializedName(value = "data", alternate = {"Data"})
        private String data;

        @SerializedName(value = "type", alternate = {"Type"})
        private int type;

        @SerializedName(value = "form", alternate = {"Form"})
        private int form;

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getForm() {
            return form;
        }
    }
}
