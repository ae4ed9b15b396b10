/*
 * Groups a person's education entries and extra-experience entries as two lists, together with the
 * practice and practiceN strings. The accessors drop the "t" and "1" from the field names, so
 * getDetailEducation reads tDetail1Education. Any reflection-based mapping sees the field names,
 * not the accessor names.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 教育程度與經歷 資料
 */
public class EducationData implements Serializable {

    /**
     * Both lists start null because there is no constructor. The getters hand back the stored list
     * itself, so a caller's additions or removals change this object.
     */
    private ArrayList<EducationInfo> tDetail1Education;
    private ArrayList<ExtraExpInfo> tDetail1ExtraExp;
    private String practice;
    private String practiceN;

    public ArrayList<EducationInfo> getDetailEducation() {
        return this.tDetail1Education;
    }

    public void setDetailEducation(ArrayList<EducationInfo> tDetail1Education) {
        this.tDetail1Education = tDetail1Education;
    }

    public ArrayList<ExtraExpInfo> getDetailExtraExp() {
        return this.tDetail1ExtraExp;
    }

    public void setDetailExtraExp(ArrayList<ExtraExpInfo> tDetail1ExtraExp) {
        this.tDetail1ExtraExp = tDetail1ExtraExp;
    }

    public String getPractice() {
        return this.practice;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public String getPracticeN() {
        return this.practiceN;
    }

    public void setPracticeN(String practiceN) {
        this.practiceN = practiceN;
    }

}
