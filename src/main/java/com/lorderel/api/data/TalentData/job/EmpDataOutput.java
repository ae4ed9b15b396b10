/*
 * Adds to EmpData the fields of a job record read through Gson: phone, fax, salary and feature
 * lists, plus several ints and a date string, each bound to its JSON key. Getters return the
 * stored lists themselves and setters keep the list they are given, so changes made through either
 * reach this object.
 */
package com.lorderel.api.data.TalentData.job;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmpDataOutput  extends EmpData implements Serializable {
    /**
     * Initializers run in the implicit no-argument constructor, which Gson uses when one exists. A
     * payload without "LangFuzzy" therefore leaves 0, and one without "DutyCount" leaves
     * DutyCountInt at 3.
     */
    @SerializedName("LangFuzzy")
    private int langFuzzy = 0;
    @SerializedName("tel")
    private List<String> telList;
    @SerializedName("fax")
    private List<String> fax;
    @SerializedName("salary")
    private List<String> salaryList;
    @SerializedName("matchItem")
    private int matchItem;
    @SerializedName("dateChange")
    private String dateChange;
    @SerializedName("oUserNo")
    private int oUserNo;
    @SerializedName("upload")
    private int upload;
    @SerializedName("FeatureNames")
    private List<String> featureNames;
    @SerializedName("DutyCount")
    private int DutyCountInt = 3;

    public List<String> getTelList() {
        return telList;
    }

    public void setTelList(List<String> telList) {
        this.telList = telList;
    }

    public List<String> getFax() {
        return fax;
    }
    public void setFax(List<String> fax) {
        this.fax = fax;
    }

    public List<String> getSalaryList() {
        return salaryList;
    }
    public void setSalaryList(List<String> salaryList) {
        this.salaryList = salaryList;
    }

    public int getMatchItem() {
        return matchItem;
    }
    public void setMatchItem(int matchItem) {
        this.matchItem = matchItem;
    }

    public String getDateChange() {
        return dateChange;
    }
    public void setDateChange(String dateChange) {
        this.dateChange = dateChange;
    }

    public int getoUserNo() {
        return oUserNo;
    }
    public void setoUserNo(int oUserNo) {
        this.oUserNo = oUserNo;
    }

    public int getUpload() {
        return upload;
    }
    public void setUpload(int upload) {
        this.upload = upload;
    }

    public List<String> getFeatureNames() {
        return featureNames;
    }
    public void setFeatureNames(List<String> featureNames) {
        this.featureNames = featureNames;
    }

    /**
     * DutyCountInt has no setter, so after parsing it keeps either the JSON value or 3; for
     * example {"DutyCount":5} gives 5.
     */
    public int getDutyCountInt() {return DutyCountInt;}

    public int getLangFuzzy() {
        return langFuzzy;
    }

    public void setLangFuzzy(int langFuzzy) {
        this.langFuzzy = langFuzzy;
    }
}
