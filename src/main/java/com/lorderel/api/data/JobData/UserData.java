/*
 * Holds a user's profile and login result as Gson reads them, mapping keys such as "Name",
 * "Email", "UserID" and "success" onto fields. Most strings default to "", so their getters return
 * an empty string rather than null when a key is absent. Several fields (loginSuccess, talentNo,
 * guidNo, age, City, Address) have no setter and can only be filled from JSON.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserData implements Serializable {

    /**
     * The JSON key "success" fills this field, and nothing in the class can change it afterwards.
     */
    @SerializedName("success")
    private boolean loginSuccess;

    @SerializedName("Name")
    private String name = "";

    @SerializedName("Email")
    private String email = "";

    @SerializedName("Mobile")
    private String mobilePhone = "";

    @SerializedName("imgUrl")
    private String photoUrl = "";

    @SerializedName("UserID")
    private String userID = "";

    @SerializedName("Age")
    private int age;

    /**
     * The Facebook link status is kept as a string, and isFbLinked and setFbLinkedStatus convert
     * between it and a boolean.
     */
    @SerializedName("fb")
    private String fbLinkStatus;

    @SerializedName("talentNo")
    private String talentNo = "";

    @SerializedName("guidno")
    private String guidNo = "";

    @SerializedName("MobileConfirmed")
    private boolean isMobileConfirmed;

    @SerializedName("EmailConfirmed")
    private boolean isEmailConfirmed;

    /**
     * City and Address have no default, unlike the other strings, so they are null when the keys
     * are missing.
     */
    @SerializedName("City")
    private String City;

    @SerializedName("Address")
    private String Address;


    private String fbid = "";
    private String userPwd = "";

    private int UserType = 0;

    private int Sex = 0;


    public UserData() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Boolean.valueOf(String) gives true only for "true" in any letter case; null, an absent key
     * or any other text gives false.
     */
    public boolean isFbLinked() {
        return Boolean.valueOf(fbLinkStatus);
    }

    public void setFbLinkedStatus(boolean status) {
        // This stores the text "true" or "false", which isFbLinked reads back as the same boolean.
        this.fbLinkStatus = String.valueOf(status);
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {

        this.fbid = fbid;

    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {

        this.userPwd = userPwd;

    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoPath) {
        this.photoUrl = photoPath;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTalentNo() {
        return talentNo;
    }

    public String getGuidNo() {
        return guidNo;
    }

    public int getAge() {
        return age;
    }

    public boolean isMobileConfirmed() {
        return isMobileConfirmed;
    }

    public void setMobileConfirmed(boolean mobileConfirmed) {
        isMobileConfirmed = mobileConfirmed;
    }

    public boolean isEmailConfirmed() {
        return isEmailConfirmed;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        isEmailConfirmed = emailConfirmed;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getCity() {
        return City;
    }

    public String getAddress() {
        return Address;
    }
}
