/*
 * Pairs one eRole value with its own JobType and mnd string lists; EmpLayoutOutput holds these
 * objects in its ERoles list.
 */
package com.lorderel.api.data.TalentData.job;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmpERoles implements Serializable {
    /**
     * eRole is a boxed Integer, so it is null when the key is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("eRole")
    private Integer eRole;
    @SerializedName("JobType")
    private List<String> JobType;
    @SerializedName("mnd")
    private List<String> mnd;

    public Integer geteRole() {
        return eRole;
    }
    public void seteRole(Integer eRole) {
        this.eRole = eRole;
    }

    public List<String> getJobType() {
        return JobType;
    }
    public void setJobType(List<String> jobType) {
        this.JobType = jobType;
    }

    public List<String> getMnd() {
        return mnd;
    }
    public void setMnd(List<String> mnd) {
        this.mnd = mnd;
    }
}
