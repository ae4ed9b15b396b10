/*
 * Describes one résumé entry read from JSON through @SerializedName keys, plus an isSelected flag
 * kept on the object itself. Every parsed field is read-only except Viewed, dates and the image
 * stay strings as received, and absent int keys leave 0.
 */
package com.lorderel.api.data.TalentData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResumesData implements Serializable {
    @SerializedName("eNo")
    private int eNo;
    @SerializedName("rNo")
    private int rNo;
    @SerializedName("UploadImg")
    private String UploadImg;
    @SerializedName("tGid")
    private String tGid;
    @SerializedName("DataDate")
    private String DataDate;
    @SerializedName("SnapShot")
    private String SnapShot;
    @SerializedName("HasTag")
    private int HasTag;
    @SerializedName("CanChat")
    private int CanChat;
    @SerializedName("SecTime")
    private int SecTime;
    @SerializedName("Position0")
    private String Position0;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Sex")
    private String Sex;
    @SerializedName("Age")
    private int Age;
    @SerializedName("Major")
    private String Major;
    @SerializedName("Grade")
    private String Grade;
    @SerializedName("Viewed")
    private int Viewed;
    @SerializedName("tNo")
    private int tNo;
    @SerializedName("tRole")
    private int tRole;

    private boolean isSelected = false;


    public int getSecTime() {
        return SecTime;
    }
    /**
     * The getters for tNo, tGid and tRole drop the t prefix and are named getTNo, getGid and
     * getRole.
     */
    public int getTNo() {
        return tNo;
    }
    public String getGid() {
        return tGid;
    }
    public int getRole() {
        return tRole;
    }

    public int getHasTag() {
        return HasTag;
    }

    public String getUploadImg() {
        return UploadImg;
    }

    public String getName() {
        return Name;
    }

    public String getSex() {
        return Sex;
    }

    public int getAge() {
        return Age;
    }

    public String getMajor() {
        return Major;
    }

    public String getGrade() {
        return Grade;
    }

    public String getPosition0() {
        return Position0;
    }

    public int getRNo() {
        return rNo;
    }

    public String getSnapShot() {
        return SnapShot;
    }

    public int getENo() {
        return  eNo;
    }

    public String getDataDate() {
        return  DataDate;
    }

    public int getViewed() {
        return Viewed;
    }

    /**
     * Viewed is the only parsed field with a setter, so code can change it after parsing, for
     * example from 0 to 1, without rebuilding the entry.
     */
    public void setViewed(int viewed) {
        this.Viewed = viewed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCanChat(){
        return CanChat;
    }
}
