/*
 * Holds one duty entry: a code number, a name, and a list of description lines read from the JSON
 * key "Descript" into Description.
 */
package com.lorderel.api.data.TalentData.job;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DutySample implements Serializable {
    @SerializedName("CodeNo")
    private int codeNo;
    @SerializedName("DutyName")
    private String dutyName;
    @SerializedName("Descript")
    private List<String> Description;


    public int getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(int codeNo) {
        this.codeNo = codeNo;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    /**
     * Returns the stored list itself, not a copy, or null when the key was absent; the setter
     * likewise keeps the reference it is given.
     */
    public List<String> getDescription() {
        return Description;
    }

    public void setDescription(List<String> description) {
        Description = description;
    }
}
