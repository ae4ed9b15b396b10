/*
 * Gson model of a login response, built on BaseOutput. HasLogined and IsAdmin become booleans by
 * comparison with 1, while the other flags are returned as raw ints for callers to read.
 */
package com.lorderel.api.data.TalentData;

import com.lorderel.api.data.TalentPost.BaseOutput;
import com.google.gson.annotations.SerializedName;

/*
 * output data
 */
public class LoginDataOutput extends BaseOutput {
    @SerializedName("Organ")
    private String organ;
    @SerializedName("Guid")
    private String guid;
    /**
     * The JSON key Perm holds all authority codes as one string.
     */
    @SerializedName("Perm")
    private String authorityCodes;
    @SerializedName("Recruit")
    private String recruit;
    @SerializedName("HasLogined")
    private int hasLogined;
    @SerializedName("oStatus")
    private int organStatus;
    @SerializedName("IsAdmin")
    private int isAdmin;
    @SerializedName("mConfirmed")
    private int mConfirmed;
    @SerializedName("ShowField")
    private int showField;
    @SerializedName("VerifyMail")
    private int verifyMail;
    @SerializedName("VerifyMobile")
    private int verifyMobile;
    @SerializedName("IsVIP")
    private int isVIP;
    @SerializedName("autoNoVerify")
    private int autoNoVerify;

    public String getOrgan() {
        return organ;
    }

    public String getGuid() {
        return guid;
    }

    public String getAuthorityCodes() {
        return authorityCodes;
    }

    public String getRecruit() {
        return recruit;
    }

    /**
     * Only 1 counts as true; 0, 2 or a missing key (the int default 0) all give false, and
     * getIsAdmin follows the same rule.
     */
    public boolean getHasLogined() {
        return hasLogined == 1;
    }

    public int getOrganStatus() {
        return organStatus;
    }

    public boolean getIsAdmin() {
        return isAdmin == 1;
    }

    public int getmConfirmed() {
        return mConfirmed;
    } // 0:未驗證 1:已驗證

    public int getShowField() {
        return showField;
    } // 0 問題; 1 工作

    public int getVerifyMail() {
        return verifyMail;
    } // email是否驗證

    public int getVerifyMobile() {
        return verifyMobile;
    } // mobile是否驗證

    public int getAutoNoVerify() {
        return autoNoVerify;
    } // 是否啟用自由碼驗證


}
