/*
 * Gson model of one system notice. It holds a type, title, id, logo, content, time text, an
 * extension string and a list of DeclarationData.action entries. It also holds a read flag that,
 * unlike the other fields, has a setter.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SystemActData implements Serializable {

    @SerializedName("Type")
    private String Type;
    @SerializedName("Title")
    private String Title;
    @SerializedName("UniqeID")
    private String UniqeID;
    @SerializedName("Logo")
    private String Logo;
    @SerializedName("Content")
    private String Content;
    @SerializedName("Time")
    private String Time;
    @SerializedName("extend")
    private String extend;
    @SerializedName("action")
    private ArrayList<DeclarationData.action> actions;

    /**
     * Has no SerializedName, so Gson fills it only from a key named isLocalRead. Otherwise it
     * stays false until setLocalRead is called. Because it is not transient, it is kept through
     * Java serialization.
     */
    private boolean isLocalRead;

    public String getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getUniqeID() {
        return UniqeID;
    }

    public String getLogo() {
        return Logo;
    }

    public String getContent() {
        return Content;
    }

    public String getTime() {
        return Time;
    }

    public String getExtend() {
        return extend;
    }

    public ArrayList<DeclarationData.action> getActions(){
        return actions;
    }

    public boolean isLocalRead() {
        return isLocalRead;
    }

    public void setLocalRead(boolean localRead) {
        isLocalRead = localRead;
    }
}
