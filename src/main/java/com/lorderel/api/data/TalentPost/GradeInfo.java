/*
 * Holds five strings about one grade entry (grade, school, major description, update date and
 * district), set in the constructor and read through getters.
 */
package com.lorderel.api.data.TalentPost;

import android.content.Context;

import com.lorderel.activity.R;

import java.io.Serializable;

public class GradeInfo
        implements Serializable {
    private String Grade;
    private String Grade_District;
    private String Grade_MajorDes;
    private String Grade_School;
    private String Grade_UpDate;

    public GradeInfo(String grade, String school, String majorDes, String upDate, String district) {
        this.Grade = grade;
        this.Grade_School = school;
        this.Grade_MajorDes = majorDes;
        this.Grade_UpDate = upDate;
        this.Grade_District = district;
    }

    public String getGrade() {
        return this.Grade;
    }

    public String getSchool() {
        return this.Grade_School;
    }

    public String getMajorDes() {
        return this.Grade_MajorDes;
    }

    public String getUpDate() {
        return this.Grade_UpDate;
    }

    public String getDistrict() {
        return this.Grade_District;
    }

    /**
     * Fills all five fields with the same localized string_match_null text, giving callers a
     * placeholder whose getters return non-null strings that can be shown directly. context must
     * be non-null.
     */
    public static GradeInfo getEmptyInfo(Context context) {
        return new GradeInfo(context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null));
    }
}
