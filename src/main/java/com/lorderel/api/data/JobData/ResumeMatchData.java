/*
 * Gson model of one resume's match result: name, role, message, a duty-match flag, old and new
 * resume guids, an int match score and a match guid. Only resumeName, matchGuid and the duty-match
 * flag have setters, so the other fields keep their parsed values.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResumeMatchData implements Serializable {

	@SerializedName("resumeName")
	private String resumeName;
	
	@SerializedName("resumeRole")
	private String resumeRole;

	@SerializedName("resumeMsg")
	private String resumeMsg;

	/**
	 * A boolean that reads false when the key is absent. It is read through isDutyMatch and
	 * written through setDutyMatch.
	 */
	@SerializedName("isDutyMatch")
	private boolean isDutyMatch;

	@SerializedName("resumeGuid")
	private String resumeGuid;

	@SerializedName("resumeGuidNew")
	private String resumeGuidNew;

	/**
	 * An int score that defaults to 0 when the key is absent, and isResumeMatch returns it.
	 */
	@SerializedName("resumeMatch")
	private int resumeMatch;
	
	@SerializedName("matchGuid")
	private String matchGuid;


	public String getResumeName() {
		return resumeName;
	}

	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}

	public String getResumeRole() {
		return resumeRole;
	}

	public String getResumeMsg() {
		return resumeMsg;
	}

	public int isResumeMatch() {
		return resumeMatch;
	}

	public String getResumeGuidNew() {
		return resumeGuidNew;
	}

	public String getResumeGuid() {
		return resumeGuid;
	}

	public String getMatchGuid() {
		return matchGuid;
	}

	public void setMatchGuid(String matchGuid) {
		this.matchGuid = matchGuid;
	}

	public boolean isDutyMatch() {
		return isDutyMatch;
	}

	public void setDutyMatch(boolean isDutyMatch) {
		this.isDutyMatch = isDutyMatch;
	}

	
}
