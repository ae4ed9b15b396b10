/*
 * Carries a mobile number and an email read from the lowercase keys "mobile" and "email". Gson
 * matches keys by case, so "Mobile" would not fill them.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactMethodData implements Serializable
{
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;

    public String getMobile()
    {
        return mobile;
    }

    public String getEmail()
    {
        return email;
    }
}
