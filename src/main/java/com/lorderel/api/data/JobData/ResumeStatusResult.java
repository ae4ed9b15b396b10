/*
 * Extends BaseStatusResult with an array of ResumeStep and two summary strings, one for required
 * and one for optional, all exposed read-only.
 */
package com.lorderel.api.data.JobData;

public class ResumeStatusResult extends BaseStatusResult{

	/**
	 * Stays null when no steps are filled in, so check it before reading its length.
	 */
	private ResumeStep[] resumeStep;
	private String sumRequired;
	private String sumOptional;
	
	
	public ResumeStep[] getResumeStep() {
		return resumeStep;
	}
	public String getSumRequired() {
		return sumRequired;
	}
	public String getSumOptional() {
		return sumOptional;
	}
	
	
}
