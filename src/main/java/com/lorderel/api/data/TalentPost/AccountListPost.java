/*
 * Request body carrying a single group number under the JSON key GroupNo. The value is set once in
 * the constructor and has no getter.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountListPost
        implements Serializable {
    @SerializedName("GroupNo")
    private int groupNo;

    public AccountListPost(int groupNo) {
        this.groupNo = groupNo;
    }
}
