/*
 * Mutable login request built through setters, since only the implicit no-argument constructor
 * exists. clone returns a field-by-field copy, so one request can be adjusted without touching the
 * original.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class LoginDataPost
        implements Serializable {
    /**
     * All fields start null or 0 until their setters run, and a field never set is sent with that
     * default.
     */
    private String DeviceID;
    private String DeviceVer;
    private String Model;
    private int NeedCheck;
    private int OS;
    private String PassWord;
    private String PlatForm;
    private String TokenID;
    private String UserID;
    private String uRow;

    public String getUserID() {
        return this.UserID;
    }

    public String getPassWord() {
        return this.PassWord;
    }

    public String getDeviceID() {
        return this.DeviceID;
    }

    public String getTokenID() {
        return this.TokenID;
    }

    public String getModel() {
        return this.Model;
    }

    public int getOS() {
        return this.OS;
    }

    public String getPlatForm() {
        return this.PlatForm;
    }

    public int getNeedCheck() {
        return this.NeedCheck;
    }

    public String getDeviceVer() {
        return this.DeviceVer;
    }

    public String getuRow() {
        return this.uRow;
    }

    public void setUserID(String userId) {
        this.UserID = userId;
    }

    public void setPassWord(String password) {
        this.PassWord = password;
    }

    public void setDeviceID(String deviceId) {
        this.DeviceID = deviceId;
    }

    public void setTokenID(String tokenId) {
        this.TokenID = tokenId;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public void setOS(int os) {
        this.OS = os;
    }

    public void setPlatForm(String platForm) {
        this.PlatForm = platForm;
    }

    public void setNeedCheck(int needCheck) {
        this.NeedCheck = needCheck;
    }

    public void setDeviceVer(String deviceVer) {
        this.DeviceVer = deviceVer;
    }

    public void setuRow(String uRow) {
        this.uRow = uRow;
    }

    /**
     * Overrides Object.clone with a public method and a LoginDataPost return type, but builds the
     * copy with new and the setters instead of super.clone. Because of this, the class need not
     * implement Cloneable, and no CloneNotSupportedException can arise. All ten fields are copied,
     * and the strings are shared, which is harmless because they are immutable. A field added
     * later must also be copied here, or clones will lack it.
     */
    @Override
    public LoginDataPost clone() {
        LoginDataPost post = new LoginDataPost();
        post.setDeviceID(getDeviceID());
        post.setDeviceVer(getDeviceVer());
        post.setModel(getModel());
        post.setNeedCheck(getNeedCheck());
        post.setOS(getOS());
        post.setPassWord(getPassWord());
        post.setPlatForm(getPlatForm());
        post.setTokenID(getTokenID());
        post.setuRow(getuRow());
        post.setUserID(getUserID());
        return post;
    }
}
