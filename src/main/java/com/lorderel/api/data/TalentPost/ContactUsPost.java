/*
 * Mutable bean for a contact message that also carries organization and user numbers plus device
 * and app version strings. It declares no constructor, so every field is filled one at a time
 * through its setter.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class ContactUsPost
        implements Serializable {
    private String APPVer;
    private String ContactName;
    private String DeviceType;
    private String DeviceVer;
    private String EMail;
    private int OrganNo;
    private String Quest;
    private String QuestKind;
    private String Tel;
    private int oUserNo;

    public int getOrganNo() {
        return this.OrganNo;
    }

    public void setOrganNo(int organNo) {
        this.OrganNo = organNo;
    }

    public int getoUserNo() {
        return this.oUserNo;
    }

    public void setoUserNo(int oUserNo) {
        this.oUserNo = oUserNo;
    }

    public String getContactName() {
        return this.ContactName;
    }

    public void setContactName(String contactName) {
        this.ContactName = contactName;
    }

    public String getTel() {
        return this.Tel;
    }

    public void setTel(String tel) {
        this.Tel = tel;
    }

    public String getEMail() {
        return this.EMail;
    }

    public void setEMail(String email) {
        this.EMail = email;
    }

    public String getQuestKind() {
        return this.QuestKind;
    }

    public void setQuestKind(String questKind) {
        this.QuestKind = questKind;
    }

    public String getQuest() {
        return this.Quest;
    }

    public void setQuest(String quest) {
        this.Quest = quest;
    }

    public String getDeviceVer() {
        return this.DeviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.DeviceVer = deviceVer;
    }

    public String getDeviceType() {
        return this.DeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.DeviceType = deviceType;
    }

    public String getAPPVer() {
        return this.APPVer;
    }

    public void setAPPVer(String appVer) {
        this.APPVer = appVer;
    }
}
