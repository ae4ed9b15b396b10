/*
 * Serializable holder for one education record. Int codes cover district, education, educationUp
 * and educationSystem, and strings cover school, major, minor, their Des fields, and the start and
 * end dates. Every accessor stores or returns the field as it is, with no checks. EducationInfo
 * extends it with matching N fields.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class EducationInfoWrite implements Serializable {

    /**
     * The int fields default to 0 and the string fields to null until they are set.
     */
    private int educationDistrict;
    private int education;
    private int educationUp;
    /**
     * The dates are plain strings that are never parsed or compared here, so their format is
     * whatever the caller supplies.
     */
    private String education_sdate;
    private String education_edate;
    private int educationSystem;
    private String school;
    private String major;
    private String majorDes;
    private String minor;
    private String minorDes;

    public int getEducationDistrict() {
        return educationDistrict;
    }

    public void setEducationDistrict(int educationDistrict) {
        this.educationDistrict = educationDistrict;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getEducationUp() {
        return educationUp;
    }

    public void setEducationUp(int educationUp) {
        this.educationUp = educationUp;
    }

    public String getEducation_sdate() {
        return education_sdate;
    }

    public void setEducation_sdate(String education_sdate) {
        this.education_sdate = education_sdate;
    }

    public String getEducation_edate() {
        return education_edate;
    }

    public void setEducation_edate(String education_edate) {
        this.education_edate = education_edate;
    }

    public int getEducationSystem() {
        return educationSystem;
    }

    public void setEducationSystem(int educationSystem) {
        this.educationSystem = educationSystem;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajorDes() {
        return majorDes;
    }

    public void setMajorDes(String majorDes) {
        this.majorDes = majorDes;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getMinorDes() {
        return minorDes;
    }

    public void setMinorDes(String minorDes) {
        this.minorDes = minorDes;
    }


}
