/*
 * Extends EmpData with phone and fax numbers, three integer values and an interview file name,
 * each bound to its JSON key by @SerializedName. Every added field starts at 0 or an empty string
 * rather than null, and plain getters and setters expose them. clonesavedata copies another whole
 * instance into this one by combining the parent's copy step with the fields added here.
 */
package com.lorderel.api.data.TalentData.job;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaveEmpData
        extends EmpData
        implements Serializable {
    /**
     * Defaults are set where the fields are declared, so an instance made with new holds 0 or
     * empty strings instead of null until setters or deserialization change them.
     */
    @SerializedName("ExperienceUp")
    private int experienceUp = 0;
    @SerializedName("Fax1")
    private String fax1 = "";
    @SerializedName("Fax2")
    private String fax2 = "";
    @SerializedName("InterViewFileName")
    private String InterViewFileName = "";
    @SerializedName("LangFuzzy")
    private int langFuzzy = 0;
    @SerializedName("Tel1")
    private String tel1 = "";
    @SerializedName("Tel2")
    private String tel2 = "";
    @SerializedName("Tel3")
    private String tel3 = "";
    @SerializedName("UnlimitedPersons")
    private int unlimitedPersons = 0;

    public String getTel1() {
        return this.tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getTel2() {
        return this.tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getTel3() {
        return this.tel3;
    }

    public void setTel3(String tel3) {
        this.tel3 = tel3;
    }

    public String getFax1() {
        return this.fax1;
    }

    public void setFax1(String fax1) {
        this.fax1 = fax1;
    }

    public String getFax2() {
        return this.fax2;
    }

    public void setFax2(String fax2) {
        this.fax2 = fax2;
    }

    public int getUnlimitedPersons() {
        return this.unlimitedPersons;
    }

    public void setUnlimitedPersons(int unlimitedPersons) {
        this.unlimitedPersons = unlimitedPersons;
    }

    public int getExperienceUp() {
        return this.experienceUp;
    }

    public void setExperienceUp(int experienceUp) {
        this.experienceUp = experienceUp;
    }

    public int getLangFuzzy() {
        return this.langFuzzy;
    }

    public void setLangFuzzy(int langFuzzy) {
        this.langFuzzy = langFuzzy;
    }

    public String getInterViewFileName() {
        return this.InterViewFileName;
    }

    public void setInterViewFileName(String interViewFileName) {
        this.InterViewFileName = interViewFileName;
    }

    /**
     * Copies data into this object in place: clonedata(data) handles the state that EmpData
     * defines, then each field declared here is assigned over. Strings are shared rather than
     * duplicated, which is harmless because they are immutable. data must be non-null, since the
     * field reads dereference it. A field added to this class must also be added here, or it will
     * not be copied.
     */
    public void clonesavedata(SaveEmpData data) {
        clonedata(data);
        this.tel1 = data.tel1;
        this.tel2 = data.tel2;
        this.tel3 = data.tel3;
        this.fax1 = data.fax1;
        this.fax2 = data.fax2;
        this.unlimitedPersons = data.unlimitedPersons;
        this.experienceUp = data.experienceUp;
        this.langFuzzy = data.langFuzzy;
        this.InterViewFileName = data.InterViewFileName;
    }
}
