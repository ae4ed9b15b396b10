/*
 * Holds a permission string and two int values from a response, on top of whatever BaseOutput
 * carries, with a getter and setter for each field.
 */
package com.lorderel.api.data.TalentData;

import com.lorderel.api.data.TalentPost.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAuthorityOutput extends BaseOutput implements Serializable {
    @SerializedName("Perm")
    private String perm;//權限
    /**
     * Key case must match exactly: "mConfirmed" fills mConfirmed and "ShowField" fills showField,
     * and either stays 0 when missing.
     */
    @SerializedName("mConfirmed")
    private int mConfirmed;
    @SerializedName("ShowField")
    private int showField;

    public String getPerm() {
        return perm;
    }
    public void setPerm(String perm) {
        this.perm = perm;
    }

    public int getmConfirmed() {
        return mConfirmed;
    }
    public void setmConfirmed(int mConfirmed) {
        this.mConfirmed = mConfirmed;
    }

    public int getShowField() {
        return showField;
    }
    public void setShowField(int showField) {
        this.showField = showField;
    }
}
