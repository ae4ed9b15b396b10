package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to creating a resume; resumeGuid names the new resume.
 */
public class ResumeCreateResult extends BaseResumeResult implements Serializable {

    @SerializedName(value = "resumeGuid", alternate = {"ResumeGuid", "resumeguid"})
    private String resumeGuid = "";

    public String getResumeGuid() {
        return resumeGuid;
    }
}
