/*
 * Holds whether the mobile number and email are confirmed, along with the values themselves,
 * mapping capitalised JSON keys onto differently named fields.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmState implements Serializable
{
    /**
     * When keys are missing, both flags stay false and both values stay null.
     */
    @SerializedName("MobileConfirmed")
    private boolean isMobileConfirmed;
    @SerializedName("EmailConfirmed")
    private boolean isEmailConfirmed;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Email")
    private String email;

    public boolean isMobileConfirmed()
    {
        return isMobileConfirmed;
    }

    public boolean isEmailConfirmed()
    {
        return isEmailConfirmed;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getEmail()
    {
        return email;
    }
}
