/*
 * Extends EducationInfoWrite with six string fields whose names repeat educationDistrict,
 * education, educationUp, educationSystem, major and minor with N added. They are only stored and
 * returned, and nothing here ties their values to the inherited fields. An instance therefore
 * serializes both sets of fields.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class EducationInfo extends EducationInfoWrite implements Serializable {

    /**
     * None of the six has an initializer, so each stays null until set.
     */
    private String educationDistrictN;
    private String educationN;
    private String educationUpN;
    private String educationSystemN;
    private String majorN;
    private String minorN;

    public String getEducationDistrictN() {
        return educationDistrictN;
    }

    public void setEducationDistrictN(String educationDistrictN) {
        this.educationDistrictN = educationDistrictN;
    }

    public String getEducationN() {
        return educationN;
    }

    public void setEducationN(String educationN) {
        this.educationN = educationN;
    }

    public String getEducationUpN() {
        return educationUpN;
    }

    public void setEducationUpN(String educationUpN) {
        this.educationUpN = educationUpN;
    }

    public String getEducationSystemN() {
        return educationSystemN;
    }

    public void setEducationSystemN(String educationSystemN) {
        this.educationSystemN = educationSystemN;
    }

    public String getMajorN() {
        return majorN;
    }

    public void setMajorN(String majorN) {
        this.majorN = majorN;
    }

    public String getMinorN() {
        return minorN;
    }

    public void setMinorN(String minorN) {
        this.minorN = minorN;
    }

}
