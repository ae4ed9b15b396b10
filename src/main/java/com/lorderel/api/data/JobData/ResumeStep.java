/*
 * One read-only progress entry holding a step number, an int score, and required and optional
 * strings. stepRequired is read through getSetpRequired.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class ResumeStep implements Serializable{

	private int step;
	/**
	 * step and score are ints that read 0 when not filled.
	 */
	private int score;
	private String stepRequired;
	private String stepOptional;
	
	
	public int getStep() {
		return step;
	}
	public int getScore() {
		return score;
	}
	public String getSetpRequired() {
		return stepRequired;
	}
	public String getStepOptional() {
		return stepOptional;
	}
	

	
}
