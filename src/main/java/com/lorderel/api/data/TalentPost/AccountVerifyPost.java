/*
 * Holds a device ID and three integer flags for a verification request.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class AccountVerifyPost
        implements Serializable {
    private int autoNoVerify;
    private String DeviceID;
    private int VerifyMail;
    private int VerifyMobile;

    public AccountVerifyPost(String deviceId, int verifyMail, int verifyMobile, int autoNoVerify) {
        this.DeviceID = deviceId;
        this.VerifyMail = verifyMail;
        this.VerifyMobile = verifyMobile;
        this.autoNoVerify = autoNoVerify;
    }

    public String getDeviceID() {
        return this.DeviceID;
    }

    public int getVerifyMail() {
        return this.VerifyMail;
    }

    public int getVerifyMobile() {
        return this.VerifyMobile;
    }

    public int getAutoNoVerify() {
        return this.autoNoVerify;
    }

    public void setVerifyMail(int verifyMail) {
        this.VerifyMail = verifyMail;
    }

    public void setVerifyMobile(int verifyMobile) {
        this.VerifyMobile = verifyMobile;
    }
}
