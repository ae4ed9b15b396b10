/*
 * Keeps four version strings in City_Ver, Trade_Ver, Duty_Ver and Major_Ver, and none of the four
 * getters ever returns null.
 */
package com.lorderel.api.data.TalentData;

import android.text.TextUtils;

import java.io.Serializable;

public class SCodeVer implements Serializable {
    private String City_Ver;
    private String Trade_Ver;
    private String Duty_Ver;
    private String Major_Ver;

    /**
     * TextUtils.isEmpty is true for both null and length 0, so an unset City_Ver yields "" instead
     * of null; the other three getters follow the same rule.
     */
    public String getCityVer(){
        return TextUtils.isEmpty(this.City_Ver) ? "" : this.City_Ver;
    }

    public String getTradeVer(){
        return TextUtils.isEmpty(this.Trade_Ver) ? "" : this.Trade_Ver;
    }

    public String getDutyVer(){
        return TextUtils.isEmpty(this.Duty_Ver) ? "" : this.Duty_Ver;
    }

    public String getMajorVer(){
        return TextUtils.isEmpty(this.Major_Ver) ? "" : this.Major_Ver;
    }

    public void setCity_Ver(String cityVer) {
        this.City_Ver = cityVer;
    }

    public void setTrade_Ver(String tradeVer) {
        this.Trade_Ver = tradeVer;
    }

    public void setDuty_Ver(String dutyVer) {
        this.Duty_Ver = dutyVer;
    }

    public void setMajor_Ver(String majorVer) {
        this.Major_Ver = majorVer;
    }
}
