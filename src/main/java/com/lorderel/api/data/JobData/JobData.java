/*
 * Holds one job posting as listed from search, collection or delivery lists. Gson fills the server
 * fields from the capitalised keys named in @SerializedName. The unannotated flags (isDeliver,
 * isRead, readDate, isSelected, isCollected, isComeFromSearch, isMatter) hold local state and
 * start false or 0. Gson calls the no-argument constructor first, so keys missing from JSON keep
 * the initial values written here. For example, a posting with no "Valid" key stays valid. Because
 * the class is Serializable, the nested Email type must be Serializable too, or writing a JobData
 * with an email list would fail.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JobData implements Serializable {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("Position")
    private String position;
    @SerializedName("CompanyLogo")
    private String companyLogo;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("District")
    private String district;
    @SerializedName("Salary")
    private String salary;
    @SerializedName("PostTime")
    private String postTime;
    /**
     * Starting as "" rather than null lets callers test collectTime and deliverTime for emptiness
     * without a null check when the server omits them.
     */
    @SerializedName("CollectTime")
    private String collectTime = "";
    @SerializedName("DeliverTime")
    private String deliverTime = "";
    /**
     * The true defaults mean a posting counts as valid until the server sends "Valid" or
     * "CompanyStatus" as false.
     */
    @SerializedName("Valid")
    private boolean isJobValid = true;
    @SerializedName("CompanyStatus")
    private boolean isCompanyValid = true;
    /**
     * Carried on each posting rather than on a list wrapper, and 0 when absent.
     */
    @SerializedName("TotalCount")
    private int totalCount = 0;
    @SerializedName("Remind")
    private boolean isRemind;
    /**
     * The server's "Matter" text is kept apart from the local isMatter flag, though both use
     * setMatter with different argument types.
     */
    @SerializedName("Matter")
    private String Matter = "";
    @SerializedName("RecruitFlag")
    private boolean RecruitFlag = false;
    @SerializedName("Type")
    private String typeName = "";
    @SerializedName("Xpoint")
    private String xPoint = "";
    @SerializedName("Ypoint")
    private String yPoint = "";
    /**
     * Grade, Experience and Dutys have no initial value, so they are null when their keys are
     * absent.
     */
    @SerializedName("Grade")
    private String Grade;
    @SerializedName("Experience")
    private String Experience;
    /**
     * Each list element is an Email object whose own "Email" key holds the address string.
     */
    @SerializedName("Email")
    private ArrayList<Email> emailList;
    @SerializedName("Top")
    private boolean isTop;
    /**
     * Despite the is-prefix this is an int taken from "Rinitiative", read through
     * getIsRinitiative.
     */
    @SerializedName("Rinitiative")
    private int isRinitiative;
    /**
     * Stored as a list of raw strings; null when the key is absent.
     */
    @SerializedName("mailtime")
    private ArrayList<String> mailtime;
    @SerializedName("Dutys")
    private String Dutys;
    private boolean isDeliver = false;
    private boolean isRead = false;
    private long readDate;
    private boolean isSelected = false;
    private boolean isCollected = false;
    private boolean isComeFromSearch = false;
    private boolean isMatter = false;

    @SerializedName("PositionID")
    private String positionID;

    /**
     * Gson relies on this constructor, and the field initialisers above run through it.
     */
    public JobData() {
    }

    /**
     * Builds a bare posting from its id only. Every other field keeps its initial value: defaults
     * where given, null or 0 elsewhere.
     */
    public JobData(String positionID) {
        this.positionID = positionID;
    }

    /**
     * Reads the local boolean, not the server's Matter text, which getMatter returns.
     */
    public boolean isMatter() {
        return isMatter;
    }

    /**
     * The boolean overload; a String argument selects setMatter(String) instead, which sets the
     * server text.
     */
    public void setMatter(boolean matter) {
        isMatter = matter;
    }

    public String getCollectTime() {
        return this.collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }


    /**
     * getXPoint and getxPoint both return the same xPoint field, and the Y getters likewise share
     * yPoint.
     */
    public String getXPoint() {
        return this.xPoint;
    }

    public void setxPoint(String xPoint) {
        this.xPoint = xPoint;
    }

    public String getYPoint() {
        return this.yPoint;
    }

    public void setyPoint(String yPoint) {
        this.yPoint = yPoint;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompanyLogo() {
        return this.companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPositionID() {
        return this.positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }


    public String getPostTime() {
        return this.postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    /**
     * Holds the value of the "Type" key, which starts as "".
     */
    public String getTypeName() {
        return this.typeName;
    }


    public String getSalary() {
        return this.salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public boolean isDeliver() {
        return this.isDeliver;
    }

    public void setDeliver(boolean deliver) {
        this.isDeliver = deliver;
    }

    public boolean isRead() {
        return this.isRead;
    }

    /**
     * This Boolean overload unboxes its argument, so passing null throws NullPointerException. A
     * primitive argument picks setRead(boolean) instead.
     */
    public void setRead(Boolean read) {
        this.isRead = read;
    }

    /**
     * Holds 0 until setReadDate is called; the unit of the value is set by the caller.
     */
    public long getReadDate() {
        return this.readDate;
    }

    public void setReadDate(long readDate) {
        this.readDate = readDate;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * The Boolean overload unboxes like setRead(Boolean); a primitive argument picks
     * setSelected(boolean).
     */
    public void setSelected(Boolean selected) {
        this.isSelected = selected;
    }

    public boolean isJobValid() {
        return this.isJobValid;
    }

    public void setJobValid(boolean valid) {
        this.isJobValid = valid;
    }

    public boolean isCompanyValid() {
        return this.isCompanyValid;
    }

    public void setCompanyValid(boolean valid) {
        this.isCompanyValid = valid;
    }

    /**
     * Returns the per-item "TotalCount", or 0 when absent.
     */
    public int getTotalCount() {
        return this.totalCount;
    }

    public boolean isCollected() {
        return this.isCollected;
    }

    public void setCollected(boolean collected) {
        this.isCollected = collected;
    }

    public boolean isTop() {
        return this.isTop;
    }

    public boolean isRemind() {
        return this.isRemind;
    }

    public int getIsRinitiative() {
        return this.isRinitiative;
    }

    public boolean isComeFromSearch() {
        return this.isComeFromSearch;
    }

    public void setComeFromSearch(boolean isComeFromSearch) {
        this.isComeFromSearch = isComeFromSearch;
    }

    /**
     * Returns the stored list itself, so caller changes affect this posting; it is null when the
     * key is absent.
     */
    public ArrayList<Email> getEmailList() {
        return this.emailList;
    }

    /**
     * Static so it can be built without an enclosing JobData. Serializable because JobData holds a
     * list of these and is itself Serializable.
     */
    public static class Email implements Serializable {
        @SerializedName("Email")
        private String address;

        public String getAddress() {
            return this.address;
        }
    }

    public String getDutys() {
        return this.Dutys;
    }

    public void setDutys(String duty) {
        this.Dutys = duty;
    }


    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    /**
     * Returns the server "Matter" string, "" when absent, as opposed to the boolean from isMatter.
     */
    public String getMatter() {
        return Matter;
    }

    public void setMatter(String matter) {
        Matter = matter;
    }

    public boolean isRecruitFlag() {
        return RecruitFlag;
    }

    public void setRecruitFlag(boolean recruitFlag) {
        RecruitFlag = recruitFlag;
    }

    public ArrayList<String> getMailtime() {
        return mailtime;
    }

    public void setMailtime(ArrayList<String> mailtime) {
        this.mailtime = mailtime;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Same value as getXPoint; both spellings are public.
     */
    public String getxPoint() {
        return xPoint;
    }

    public String getyPoint() {
        return yPoint;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public void setIsRinitiative(int isRinitiative) {
        this.isRinitiative = isRinitiative;
    }

    public void setEmailList(ArrayList<Email> emailList) {
        this.emailList = emailList;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
