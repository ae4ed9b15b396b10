/*
 * Holds four filter selections for jobs: job types, districts, duty categories and majors. Each is
 * a list of BaseMenuType that Gson reads from the keys type, district, JobCategory and major.
 * Callers add and remove items by a numeric filter code (101 job type, 102 district, 103 duty, 104
 * major) and can merge a whole filter with addAll. The lists can be turned into strings, either as
 * descriptions joined by a given separator or as numbers joined by commas. clone copies the four
 * lists so the copy can be changed without touching this filter.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Silences the warnings from casting the Object returned by ArrayList.clone back to
 * ArrayList<BaseMenuType> in clone.
 */
@SuppressWarnings("unchecked")
public class JobFilterData implements Serializable, Cloneable {
	/**
	 * Each list starts empty, not null. isEmpty, clear, addAll and clone use these lists directly,
	 * so setters must not be given null.
	 */
	@SerializedName("type")
	private ArrayList<BaseMenuType> jobTypeMenuList = new ArrayList<BaseMenuType>();
	@SerializedName("district")
	private ArrayList<BaseMenuType> districtMenuList = new ArrayList<BaseMenuType>();
	@SerializedName("JobCategory")
	private ArrayList<BaseMenuType> dutyMenuList = new ArrayList<BaseMenuType>();
	@SerializedName("major")
	private ArrayList<BaseMenuType> majorMenuList = new ArrayList<BaseMenuType>();

	/**
	 * Runs the field initializers, so both a Gson-built instance and the copy made in clone start
	 * with four empty lists.
	 */
	public JobFilterData() {

	}

	public ArrayList<BaseMenuType> getJobTypeMenuList() {
		return jobTypeMenuList;
	}

	public ArrayList<BaseMenuType> getDistrictMenuList() {
		return districtMenuList;
	}

	public ArrayList<BaseMenuType> getDutyMenuList() {
		return dutyMenuList;
	}

	public ArrayList<BaseMenuType> getMajorMenuList() {
		return majorMenuList;
	}

	public void setJobTypeMenuList(ArrayList<BaseMenuType> jobTypeMenuList) {
		this.jobTypeMenuList = jobTypeMenuList;
	}

	public void setDistrictMenuList(ArrayList<BaseMenuType> districtMenuList) {
		this.districtMenuList = districtMenuList;
	}

	public void setDutyMenuList(ArrayList<BaseMenuType> dutyMenuList) {
		this.dutyMenuList = dutyMenuList;
	}

	public void setMajorMenuList(ArrayList<BaseMenuType> majorMenuList) {
		this.majorMenuList = majorMenuList;
	}

	public String getDistrictNameListString(String separateSymbol) {
		return getNameListString(districtMenuList, separateSymbol);
	}

	public String getDutyNameListString(String separateSymbol) {
		return getNameListString(dutyMenuList, separateSymbol);
	}

	public String getJobTypeCodeListString() {
		return getCodeListString(jobTypeMenuList);
	}

	public String getDistrictCodeListString() {
		return getCodeListString(districtMenuList);
	}

	public String getDutyCodeListString() {
		return getCodeListString(dutyMenuList);
	}

	public String getMajorCodeListString() {
		return getCodeListString(majorMenuList);
	}

	/**
	 * Returns "" for a null or empty list. Otherwise it adds the separator before each item once
	 * the built string is non-empty, so descriptions "A" and "B" with "/" give "A/B". If the first
	 * description is empty, the second is written without a leading separator.
	 */
	private String getNameListString(ArrayList<BaseMenuType> list,
			String separateSymbol) {
		String nameListString = "";
		if ((list != null) && !list.isEmpty()) {
			for (BaseMenuType item : list) {
				if (!nameListString.isEmpty()) {
					nameListString += separateSymbol;
				}
				nameListString += item.getDes();
			}
		}
		return nameListString;
	}

	/**
	 * Joins the items the same way as getNameListString, but uses each item's number and a fixed
	 * comma: numbers 3 and 12 give "3,12".
	 */
	private String getCodeListString(ArrayList<BaseMenuType> list) {
		String nameListString = "";
		if ((list != null) && !list.isEmpty()) {
			for (BaseMenuType item : list) {
				if (!nameListString.isEmpty()) {
					nameListString += ",";
				}
				nameListString += item.getNo();
			}
		}
		return nameListString;
	}

	/**
	 * Returns false without changes for null or empty input. Otherwise all four lists are
	 * appended, duplicates included. The result is true only if every list received at least one
	 * item, because ArrayList.addAll returns false for an empty argument. A filter holding only
	 * districts is still merged, but the call returns false.
	 */
	public boolean addAll(JobFilterData filterData) {
		if ((filterData == null) || filterData.isEmpty()) {
			return false;
		}
		// every list is merged, even when an earlier one had nothing to add
		boolean districtAdded = districtMenuList.addAll(filterData.getDistrictMenuList());
		boolean dutyAdded = dutyMenuList.addAll(filterData.getDutyMenuList());
		boolean jobTypeAdded = jobTypeMenuList.addAll(filterData.getJobTypeMenuList());
		boolean majorAdded = majorMenuList.addAll(filterData.getMajorMenuList());
		return districtAdded && dutyAdded && jobTypeAdded && majorAdded;
	}

	/**
	 * Chooses the list by filterCode: 101 job types, 102 districts, 103 duties, 104 majors. Any
	 * other code changes nothing and returns false. For a known code the item is appended even if
	 * an equal one is already present, and ArrayList.add returns true.
	 */
	public boolean add(int filterCode, BaseMenuType type) {
		ArrayList<BaseMenuType> typeList = null;
		switch (filterCode) {
		case 101:
			typeList = jobTypeMenuList;
			break;
		case 102:
			typeList = districtMenuList;
			break;
		case 103:
			typeList = dutyMenuList;
			break;
		case 104:
			typeList = majorMenuList;
			break;
		}
		
		if(typeList != null){
			return typeList.add(type);
		}

		return false;
	}
	
	/**
	 * Uses the same code mapping as add. It scans the whole list and keeps the index of the last
	 * item whose number matches type's number, then removes only that item, so an earlier
	 * duplicate stays. Returns false for an unknown code or when nothing matches. type is read for
	 * every entry, so it must be non-null when the chosen list has items.
	 */
	public boolean remove(int filterCode, BaseMenuType type) {
		ArrayList<BaseMenuType> typeList = null;

		switch (filterCode) {
		case 101:

			typeList = jobTypeMenuList;
			break;
		case 102:

			typeList = districtMenuList;
			break;
		case 103:

			typeList = dutyMenuList;
			break;
		case 104:

			typeList = majorMenuList;
			break;
		}
		
		
		if(typeList != null){
			int removeIndex  = -1;
			for(int i = 0; i < typeList.size(); i++){
				if(typeList.get(i).getNo() == type.getNo())
					removeIndex = i;
			}
			
			if(removeIndex != -1)
				return typeList.remove(removeIndex) != null;
			
		}

		return false;
	}

	/**
	 * True only when all four lists are empty; addAll relies on this to skip a filter that has
	 * nothing to merge.
	 */
	public boolean isEmpty() {
		return districtMenuList.isEmpty() && dutyMenuList.isEmpty()
				&& jobTypeMenuList.isEmpty() && majorMenuList.isEmpty();
	}

	/**
	 * Empties the lists in place, so a list obtained earlier from a getter is emptied too.
	 */
	public void clear() {
		jobTypeMenuList.clear();
		districtMenuList.clear();
		dutyMenuList.clear();
		majorMenuList.clear();
	}

	@Override
	public JobFilterData clone() throws CloneNotSupportedException {
		super.clone();
		JobFilterData newJobFilterData = new JobFilterData();
		newJobFilterData
				.setJobTypeMenuList((ArrayList<BaseMenuType>) jobTypeMenuList
						.clone());
		newJobFilterData
				.setDistrictMenuList((ArrayList<BaseMenuType>) districtMenuList
						.clone());
		newJobFilterData.setDutyMenuList((ArrayList<BaseMenuType>) dutyMenuList
				.clone());
		newJobFilterData
				.setMajorMenuList((ArrayList<BaseMenuType>) majorMenuList
						.clone());
		return newJobFilterData;
	}
}
