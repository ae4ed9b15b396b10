/*
 * Holds three strings, a device ID, a token ID and a phone model, kept in the PhoneInfo
 * preferences file. The constructor loads all three, setters update memory only, and saveSet
 * writes all three together and returns whether the commit succeeded.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

public class PhoneInfo {
    private static final String PREFERENCES_NAME = "PhoneInfo";
    private static final String KEY_DEVICE_ID = "deviceID";
    private static final String KEY_TOKEN_ID = "fcm_tokenId";
    private static final String KEY_PHONE_MODEL = "phone_model";


    private Context context;
    private String deviceID;
    private String tokenID;
    private String phoneModel;

    public PhoneInfo (Context context) {
        this.context = context;
        loadSet();
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    private void loadSet () {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A value that was never saved reads as an empty string rather than null.
        deviceID = sharedPreferences.getString(KEY_DEVICE_ID, "");
        tokenID = sharedPreferences.getString(KEY_TOKEN_ID, "");
        phoneModel = sharedPreferences.getString(KEY_PHONE_MODEL, "");
    }

    public boolean saveSet() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_DEVICE_ID, deviceID);
        edit.putString(KEY_TOKEN_ID, tokenID);
        // If a setter stored null, putString with a null value removes that key, so it reloads as
        // an empty string.
        edit.putString(KEY_PHONE_MODEL, phoneModel);

        // Returns true only when all three values reached storage; commit blocks until the write
        // finishes.
        return edit.commit();
    }


}
