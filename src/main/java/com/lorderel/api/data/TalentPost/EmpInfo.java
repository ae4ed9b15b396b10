/*
 * Read from JSON through @SerializedName, this class describes one entry's state: an open flag,
 * position, work city, contact, page views, dates kept as strings, and an eRole given both as text
 * and as an int. Most fields are read-only. Only Opened, CanUpdate and dateChange have setters, so
 * only those can be changed locally after loading.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpInfo
        implements Serializable {
    /**
     * Two named int values, 0 and 1, are declared beside the Opened field. setOpened accepts any
     * int, so nothing here limits Opened to these two values.
     */
    public static final int CLOSED = 0;
    public static final int OPENED = 1;
    @SerializedName("CanUpdate")
    private int CanUpdate;
    @SerializedName("Contact")
    private String Contact;
    @SerializedName("Opened")
    private int Opened;
    @SerializedName("PageView")
    private int PageView;
    @SerializedName("Position")
    private String Position;
    @SerializedName("WorkCity")
    private String WorkCity;
    /**
     * The JSON key mConfirm maps to the field confirm, which getConfirm returns.
     */
    @SerializedName("mConfirm")
    private int confirm;
    @SerializedName("DateChange")
    private String dateChange;
    @SerializedName("DateClose")
    private String dateClose;
    @SerializedName("DateOpen")
    private String dateOpen;
    @SerializedName("deadline")
    private String deadline;
    @SerializedName("eNo")
    private int eNo;
    @SerializedName("eRole")
    private String eRole;
    @SerializedName("eRoleVal")
    private int eRoleVal;
    @SerializedName("online")
    private String online;

    public int getENo() {
        return this.eNo;
    }

    public int getOpened() {
        return this.Opened;
    }

    public String getPosition() {
        return this.Position;
    }

    /**
     * getRole and geteRole both return the eRole string; geteRoleVal returns the int form.
     */
    public String getRole() {
        return this.eRole;
    }

    public String getWorkCity() {
        return this.WorkCity;
    }

    public void setOpened(int opened) {
        this.Opened = opened;
    }

    public String getDateChange() {
        return this.dateChange;
    }

    public String getDateOpen() {
        return this.dateOpen;
    }

    public String getDateClose() {
        return this.dateClose;
    }

    public String getOnline() {
        return this.online;
    }

    public String getDeadline() {
        return this.deadline;
    }

    public int getConfirm() {
        return this.confirm;
    }

    public int geteRoleVal() {
        return this.eRoleVal;
    }

    public String geteRole() {
        return this.eRole;
    }

    public int getPageView() {
        return this.PageView;
    }

    public String getContact() {
        return this.Contact;
    }

    public int getCanUpdate() {
        return this.CanUpdate;
    }

    public void setCanUpdate(int canUpdate) {
        this.CanUpdate = canUpdate;
    }

    public void setDateChange(String dateChange) {
        this.dateChange = dateChange;
    }
}
