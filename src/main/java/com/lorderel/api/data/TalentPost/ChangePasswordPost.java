/*
 * Password-change request whose account number, old password and new password are sent under the
 * keys uNo, OldPW and NewPW.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordPost
        implements Serializable {
    @SerializedName("uNo")
    private int accountNo;
    @SerializedName("NewPW")
    private String newPassword;
    @SerializedName("OldPW")
    private String oldPassword;

    public ChangePasswordPost(int accountNo, String oldPassword, String newPassword) {
        this.accountNo = accountNo;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Builds a request with account number 0 and empty old and new passwords.
     */
    public static ChangePasswordPost checkAccountAuthorityPost() {
        return new ChangePasswordPost(0, "", "");
    }

    /**
     * Builds a request with -1 as the account number and the given passwords.
     */
    public static ChangePasswordPost changeMyselfPost(String oldPassword, String newPassword) {
        return new ChangePasswordPost(-1, oldPassword, newPassword);
    }
}
