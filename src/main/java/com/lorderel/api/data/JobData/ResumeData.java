/*
 * Mutable model of one resume holding identity and display text, opened, expanded and
 * not-completed flags, an int match score and step data. It implements IResumeOption, and
 * IsParentItem returns true for every instance. clone relies on Object.clone, so the copy shares
 * both ArrayList fields with the original.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.ResumeChildStep;
import com.lorderel.interaction.IResumeOption;

import java.io.Serializable;
import java.util.ArrayList;

public class ResumeData implements IResumeOption,Serializable,Cloneable{

	private String resumeGuid;
	private String resumeName;
	private String resumeRole;
	private String resumeMsg;
	private boolean resumeOpened;
	private String dateChange;
	private String attachCount;
	private String resumeErrMsg;
	private int resumeMatch;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean isExpandInfo = false;
	private boolean isResumeNotCompleted = false;
	
	public boolean isExpandInfo() {
		return isExpandInfo;
	}
	public void setExpandInfo(boolean isExpandInfo) {
		this.isExpandInfo = isExpandInfo;
	}
	public int getResumeMatch() {
		return resumeMatch;
	}
	public void setResumeMatch(int resumeMatch) {
		this.resumeMatch = resumeMatch;
	}
	/**
	 * resumeStep is replaced as a whole through setResumeStep. sumRequired and sumOptional have
	 * only getters here, so they stay null unless filled by deserialization.
	 */
	private ArrayList<ResumeStep> resumeStep;
	private String sumRequired;
	private String sumOptional;
	/**
	 * The same list is returned by both getChildStepList and getmStepsList, and setChildStepList
	 * replaces it.
	 */
	private ArrayList<ResumeChildStep> mStepsList;
	private String matchGuid;
	
	
	
	public String getResumeErrMsg() {
		return resumeErrMsg;
	}
	public void setResumeErrMsg(String resumeErrMsg) {
		this.resumeErrMsg = resumeErrMsg;
	}
	public String getResumeRole() {
		return resumeRole;
	}
	public void setResumeRole(String resumeRole) {
		this.resumeRole = resumeRole;
	}
	public String getResumeName() {
		return resumeName;
	}
	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}
	public String getResumeMsg() {
		return resumeMsg;
	}
	public void setResumeMsg(String resumeMsg) {
		this.resumeMsg = resumeMsg;
	}
	public String getResumeGuid() {
		return resumeGuid;
	}
	public void setResumeGuid(String resumeGuid) {
		this.resumeGuid = resumeGuid;
	}
	public boolean isResumeOpened() {
		return resumeOpened;
	}
	public void setResumeOpened(boolean resumeOpened) {
		this.resumeOpened = resumeOpened;
	}
	public String getDateChange() {
		return dateChange;
	}
	public void setDateChange(String dateChange) {
		this.dateChange = dateChange;
	}
	public String getAttachCount() {
		return attachCount;
	}
	public void setAttachCount(String attachCount) {
		this.attachCount = attachCount;
	}
	public ArrayList<ResumeStep> getResumeStep() {
		return resumeStep;
	}
	public void setResumeStep(ArrayList<ResumeStep> resumeStep) {
		this.resumeStep = resumeStep;
	}
	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show
	 * through this object and its clones.
	 */
	public void setChildStepList(ArrayList<ResumeChildStep> mStepsList) {
		this.mStepsList = mStepsList;
	}
	public ArrayList<ResumeChildStep> getChildStepList() {
		return mStepsList;
	}
	
	public boolean isResumeNotCompleted() {
		return isResumeNotCompleted;
	}
	public void setResumeNotCompleted(boolean isResumeNotCompleted) {
		this.isResumeNotCompleted = isResumeNotCompleted;
	}
	/**
	 * Returns true for every instance, so any IResumeOption user checking this treats the object
	 * as a parent item.
	 */
	@Override
	public boolean IsParentItem() {
		return true;
	}
	/**
	 * Makes a shallow copy through Object.clone. Primitives and String references are copied, but
	 * resumeStep and mStepsList point to the same lists as the original, so copy them before
	 * editing either side. CloneNotSupportedException is declared but not thrown, because the
	 * class implements Cloneable.
	 */
	@Override
	public ResumeData clone() throws CloneNotSupportedException {
		return (ResumeData) super.clone();
	}
	public String getSumRequired() {
		return sumRequired;
	}
	public String getSumOptional() {
		return sumOptional;
	}
	public ArrayList<ResumeChildStep> getmStepsList() {
		return mStepsList;
	}
	public String getMatchGuid() {
		return matchGuid;
	}
	public void setMatchGuid(String matchGuid) {
		this.matchGuid = matchGuid;
	}
	
	
	
}
