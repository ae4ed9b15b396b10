/*
 * Holds nine strings about a company entry, set in the constructor and read back through getters.
 * replaceBrFromDescription is the only method that changes state: it rewrites HTML line-break tags
 * in the description as newline characters. getEmptyInfo builds a placeholder with every field set
 * to one localized string.
 */
package com.lorderel.api.data.TalentPost;

import android.content.Context;

import com.lorderel.activity.R;

import java.io.Serializable;

public class CorpInfo
        implements Serializable {
    private String Corp_City;
    private String Corp_Descript;
    private String Corp_During;
    private String Corp_Organ;
    private String Corp_Position;
    private String Corp_Salary;
    private String Corp_Scale;
    private String Corp_Staff;
    private String Corp_Trade;

    public CorpInfo(String organ, String during, String trade, String position, String scale, String salary, String staff, String city, String descript) {
        this.Corp_Organ = organ;
        this.Corp_During = during;
        this.Corp_Trade = trade;
        this.Corp_Position = position;
        this.Corp_Scale = scale;
        this.Corp_Salary = salary;
        this.Corp_Staff = staff;
        this.Corp_City = city;
        this.Corp_Descript = descript;
    }

    /**
     * replaceAll takes a regular expression, but this pattern has no special characters, so it
     * matches the literal text. For example, A<br />B becomes A, a newline, then B. Other forms
     * such as <br> or <br/> are left alone, and a null description throws NullPointerException.
     * Calling it twice gives the same result, since no tags remain after the first call.
     */
    public void replaceBrFromDescription() {
        this.Corp_Descript = this.Corp_Descript.replaceAll("<br />", "\n");
    }

    public String getOrgan() {
        return this.Corp_Organ;
    }

    public String getDuring() {
        return this.Corp_During;
    }

    public String getTrade() {
        return this.Corp_Trade;
    }

    public String getPosition() {
        return this.Corp_Position;
    }

    public String getScale() {
        return this.Corp_Scale;
    }

    public String getSalary() {
        return this.Corp_Salary;
    }

    public String getStaff() {
        return this.Corp_Staff;
    }

    public String getCity() {
        return this.Corp_City;
    }

    public String getDescript() {
        return this.Corp_Descript;
    }

    /**
     * Each of the nine fields gets the same string_match_null text, which is looked up once per
     * argument. context must be non-null.
     */
    public static CorpInfo getEmptyInfo(Context context) {
        return new CorpInfo(context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null));
    }
}
