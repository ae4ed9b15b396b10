package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to a resume rename or an attachment delete: the status and message, plus the resume's
 * name and guid after the change.
 */
public class ResumeUpdateResult extends BaseResumeResult implements Serializable {

    @SerializedName(value = "resumeName", alternate = {"ResumeName", "resumename"})
    private String resumeName = "";

    @SerializedName(value = "resumeGuid", alternate = {"ResumeGuid", "resumeguid"})
    private String resumeGuid = "";

    public String getResumeName() {
        return resumeName;
    }

    public String getResumeGuid() {
        return resumeGuid;
    }
}
