/*
 * Holds the criteria of one job or company search: a type code, a keyword, several selected option
 * lists, one school, advanced job and company filters, and exclusions. It turns them into display
 * text, comma-joined code strings and emptiness checks. The has* predicates decide which parts
 * getAllNameString and isEmpty include. The private helpers getCodeListString and
 * getNameListString do the joining for several lists. equalData compares two instances through
 * those code strings and the advanced objects' name lists, so it relies on the constructor having
 * created advancedData and advanceCompanyData.
 */
package com.lorderel.api.data.JobData;

import android.content.Context;
import android.text.TextUtils;

import com.lorderel.activity.R;
import com.lorderel.api.data.JobPost.AdvancedCompanyType;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseOptionType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, so each BaseOptionType, AdvancedType and
 * AdvancedCompanyType held here must itself be serializable at run time.
 */
public class SearchData implements Serializable {

	/**
	 * Chooses which criteria getAllNameString and isEmpty look at. JOB has its own branch in both,
	 * COMPANY has a branch only in getAllNameString, and isEmpty treats COMPANY, WORK and EASY the
	 * same way.
	 */
	public enum Group { JOB, COMPANY, WORK, EASY }

	/**
	 * Has the same value as fieldSort's default.
	 */
	public static final int NONE = -1;

    /**
     * Numeric category code. getTypeString maps a few values to labels, and equalData compares it
     * directly.
     */
    private int type;
    private String keyword;
    private Group historyType;
    private boolean fromMapFilter = false;//職缺結果為地圖點貼進入時，為避免進入篩選後，產生多餘的history，必須加以判斷是否為從地圖點進入。

    /**
     * The first five lists and excludeTradeList start as null, while mrtList through areaList
     * start as empty lists, so callers of these getters must handle null. The has* checks accept
     * both null and empty.
     */
    private ArrayList<BaseOptionType> dutyList;
    private ArrayList<BaseOptionType> tradeList;
    private ArrayList<BaseOptionType> majorList;
    private ArrayList<BaseOptionType> compSkillList;
    private ArrayList<BaseOptionType> certifyList;
    private ArrayList<BaseOptionType> mrtList = new ArrayList<>();
    private ArrayList<BaseOptionType> schoolList = new ArrayList<>();
    private ArrayList<BaseOptionType> trainList = new ArrayList<>();
    private ArrayList<BaseOptionType> businList = new ArrayList<>();
    private ArrayList<BaseOptionType> areaList = new ArrayList<>();
    private ArrayList<BaseOptionType> excludeTradeList;
    /**
     * Free-text exclusions that count as set only when they are non-null and non-empty.
     */
    private String mExcludeCompany;
    private String mExcludeJob;

    /**
     * A single selected school, separate from schoolList. hasSchoolData checks only this field,
     * and equalData compares only its number.
     */
    private BaseOptionType schoolData;
    /**
     * Not read by isEmpty, getAllNameString or equalData.
     */
    private int searchRange;
    private AdvancedType advancedData;
    public String salarydata;
    private AdvancedCompanyType advanceCompanyData;
    /**
     * Starts at -1, the value of NONE.
     */
    private int fieldSort = -1;

    /**
     * Starts as "" so getUserId returns non-null unless setUserId(null) is called.
     */
    private String userId = "";

    /**
     * Defaults to type 0, which getTypeString labels with the jobcategory_all string.
     */
    public SearchData() {
        this(0);
    }

    /**
     * The keyword starts as "" rather than null, and both advanced objects are created here,
     * because equalData calls getKeyword().equals and the advanced objects' methods without null
     * checks. Setting any of these to null later makes equalData throw.
     */
    public SearchData(int type) {
        this.type = type;
        keyword = "";
        advancedData = new AdvancedType();
        advanceCompanyData = new AdvancedCompanyType();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps the type code to a string resource. Codes 0 and 23 share one label, and 1, 2, 4 and 16
     * each have their own. Any other code, such as 3, gives an empty string, and getAllNameString
     * still appends a delimiter after it.
     */
    public String getTypeString(Context c) {
        String name = "";
        switch (type) {
        case 0:
        case 23:
            name = c.getString(R.string.jobcategory_all);
            break;
        case 1:
            name = c.getString(R.string.jobcategory_full);
            break;
        case 2:
            name = c.getString(R.string.jobcategory_parttime);
            break;
        case 16:
        	name = c.getString(R.string.jobcategory_highorder);
            break;
        case 4:
            name = c.getString(R.string.jobcategory_workread);
            break;
        default:
            break;
        }
        return name;
    }

    public void setHistoryType(Group type) {
    	historyType = type;
    }

    public Group getHistoryType() {
    	return historyType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a keyword made only of spaces still counts as
     * present.
     */
    public boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }

    public boolean isFromMapFilter(){
        return fromMapFilter;
    }

    public void setFromMapFilter(boolean fromMapFilter){
        this.fromMapFilter = fromMapFilter;
    }

    public ArrayList<BaseOptionType> getDutyList() {
        return dutyList;
    }

    public void setDutyList(ArrayList<BaseOptionType> dutyList) {
        this.dutyList = dutyList;
    }

    public String getDutyNameListString(String delimiter) {
        return getNameListString(dutyList, delimiter);
    }

    public String getDutyCodeListString() {
        return getCodeListString(dutyList);
    }

    public boolean hasDutyList() {
        return dutyList != null && !dutyList.isEmpty();
    }

    public ArrayList<BaseOptionType> getTradeList() {
        return tradeList;
    }

    public void setTradeList(ArrayList<BaseOptionType> tradeList) {
        this.tradeList = tradeList;
    }

    /**
     * Joins trade names with the delimiter and writes layer-3 options as nameB/name. Example: a
     * layer-3 item (nameB "A", name "B") followed by a layer-1 item named "C", with delimiter ",",
     * gives "A/B,C".
     */
    public String getTradeListString(String delimiter) {
        String content = "";
        if (tradeList != null && !tradeList.isEmpty()) {
        	for (BaseOptionType bot : tradeList) {
        		// The delimiter goes before an item only once something has been written, so none
        		// appears at the start or the end.
        		if (!content.isEmpty()) {
        			content += delimiter;
        		}
        		if (bot.getLayer() == 3) {
        			content += bot.getNameB() + "/" + bot.getName();
        		}
        		else {
        			content += bot.getName();
        		}
        	}
        }
        return content;
    }

    public ArrayList<BaseOptionType> getMajorList() {
        return majorList;
    }

    public void setMajorList(ArrayList<BaseOptionType> majorList) {
        this.majorList = majorList;
    }

    public ArrayList<BaseOptionType> getCompSkillList() {
        return compSkillList;
    }

    public void setCompSkillList(ArrayList<BaseOptionType> compSkillList) {
        this.compSkillList = compSkillList;
    }

    public ArrayList<BaseOptionType> getCertifyList() {
        return certifyList;
    }

    public void setCertifyList(ArrayList<BaseOptionType> certifyList) {
        this.certifyList = certifyList;
    }

    public ArrayList<BaseOptionType> getExcludeTradeList() {
        return excludeTradeList;
    }

    public String getExcludeTradeListString() {
        return getCodeListString(excludeTradeList);
    }

    public String getExcludeTradeNameString() {
        return getNameListString(excludeTradeList, ",");
    }

    public void setExcludeTradeList(ArrayList<BaseOptionType> excludeTradeList) {
        this.excludeTradeList = excludeTradeList;
    }

    public boolean hasExcludeTradeList() {
        return excludeTradeList != null && !excludeTradeList.isEmpty();
    }

    public String getTradeCodeListString() {
        return getCodeListString(tradeList);
    }

    public String getExcludeCompany() {
        return mExcludeCompany;
    }

    public void setExcludeCompany(String mExcludeCompany) {
        this.mExcludeCompany = mExcludeCompany;
    }

    public boolean hasExcludeCompany() {
        return mExcludeCompany != null && !mExcludeCompany.isEmpty();
    }

    public String getExcludeJob() {
        return mExcludeJob;
    }

    public void setExcludeJob(String mExcludeJob) {
        this.mExcludeJob = mExcludeJob;
    }

    public boolean hasExcludeJob() {
        return mExcludeJob != null && !mExcludeJob.isEmpty();
    }

    public boolean hasTradeList() {
        return tradeList != null && !tradeList.isEmpty();
    }

    public ArrayList<BaseOptionType> getAreaList() {
        return areaList;
    }

    public void setAreaList(ArrayList<BaseOptionType> areaList) {
        this.areaList = areaList;
    }

    /**
     * Uses the same layer-3 rule as getTradeListString. getAllNameString builds its area part from
     * this method, so layer-3 areas appear as nameB/name in the summary.
     */
    public String getAreaNameListString(String delimiter) {
        String content = "";
        if (areaList != null && !areaList.isEmpty()) {
        	for (BaseOptionType bot : areaList) {
        		if (!content.isEmpty()) {
        			content += delimiter;
        		}
        		if (bot.getLayer() == 3) {
        			content += bot.getNameB() + "/" + bot.getName();
        		}
        		else {
        			content += bot.getName();
        		}
        	}
        }
        return content;
    }

    public String getAreaCodeListString() {
        return getCodeListString(areaList);
    }

    public boolean hasAreaList() {
        return areaList != null && !areaList.isEmpty();
    }

    public ArrayList<BaseOptionType> getMrtList() {
        return mrtList;
    }

    public void setMrtList(ArrayList<BaseOptionType> mrtList) {
        this.mrtList = mrtList;
    }

    public ArrayList<BaseOptionType> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(ArrayList<BaseOptionType> schoolList) {
        this.schoolList = schoolList;
    }

    public ArrayList<BaseOptionType> getTrainList() {
        return trainList;
    }

    public void setTrainList(ArrayList<BaseOptionType> trainList) {
        this.trainList = trainList;
    }

    public ArrayList<BaseOptionType> getBusinList() {
        return businList;
    }

    public void setBusinList(ArrayList<BaseOptionType> businList) {
        this.businList = businList;
    }

    public int getSearchRange() {
        return searchRange;
    }

    public void setSearchRange(int searchRange) {
        this.searchRange = searchRange;
    }

    public BaseOptionType getSchoolData() {
    	return schoolData;
    }

    public void setSchoolData(BaseOptionType schoolData) {
    	this.schoolData = schoolData;
    }

    /**
     * Returns "" when no school is set, so two searches that both lack a school compare equal in
     * equalData.
     */
    public String getSchoolCodeString() {
    	return hasSchoolData() ? String.valueOf(schoolData.getNo()) : "";
    }

    public String getSchoolNameString() {
        return hasSchoolData() ? schoolData.getName() : "";
    }

    public boolean hasSchoolData() {
    	return schoolData != null;
    }

    public AdvancedType getAdvancedData() {
        return advancedData;
    }

    public void setAdvancedData(AdvancedType advancedData) {
        this.advancedData = advancedData;
    }

    /**
     * The object the constructor creates counts as present only when its own isEmpty returns
     * false.
     */
    public boolean hasAdvancedData() {
        return advancedData != null && !advancedData.isEmpty();
    }

    public AdvancedCompanyType getAdvanceCompanyData() {
		return advanceCompanyData;
	}

	public void setAdvanceCompanyData(AdvancedCompanyType advanceCompanyData) {
		this.advanceCompanyData = advanceCompanyData;
	}

    public boolean hasAdvanceCompanyData() {
        return advanceCompanyData != null && !advanceCompanyData.isEmpty();
    }

    /**
     * Builds a summary by appending each present part followed by the delimiter, then cutting off
     * the last delimiter. Example: type 1, keyword "java", one duty named "X" and delimiter ","
     * give the jobcategory_full text, then ",java,X". For JOB the type label is always appended,
     * so a type with no label makes the result start with the delimiter. Trade and exclusion lists
     * are left out. COMPANY uses only the company advanced data, and WORK or EASY return "".
     */
    public String getAllNameString(Group g, String delimiter, Context c) {
        String content = "";
        if (g == Group.JOB) {
            content += getTypeString(c) + delimiter;
            if (hasKeyword()) {
                content += getKeyword() + delimiter;
            }
            if (hasDutyList()) {
                content += getDutyNameListString(delimiter) + delimiter;
            }
            if (hasAreaList()) {
                content += getAreaNameListString(delimiter) + delimiter;
            }
            if (hasSchoolData()) {
                content += getSchoolNameString() + delimiter;
            }
            if (hasAdvancedData()) {
                content += getAdvancedData().getAllNameList(delimiter) + delimiter;
            }
        }
        else if (g == Group.COMPANY && hasAdvanceCompanyData()) {
            content += getAdvanceCompanyData().getAllNameList(delimiter) + delimiter;
        }
        // Every appended piece ends with the delimiter, so removing delimiter.length() characters
        // strips exactly the last one. Empty content is returned as is to avoid a negative index.
        return content.isEmpty() ? content : content.substring(0, content.length() - delimiter.length());
    }

    /**
     * JOB checks the keyword, duty, area, school, advanced data, trade and all three exclusions.
     * Every other group checks the keyword, trade, company advanced data and area. Type, search
     * range, sort and the MRT, school, training and business lists never change the result.
     */
    public boolean isEmpty(Group g) {
        boolean isEmpty = true;
        if (g == Group.JOB) {
            if (hasKeyword() || hasDutyList() || hasAreaList() || hasSchoolData() ||
                hasAdvancedData() || hasTradeList() || hasExcludeTradeList() || hasExcludeJob() || hasExcludeCompany()) {
                isEmpty = false;
            }
        }
        else {
            if (hasKeyword() || hasTradeList() || hasAdvanceCompanyData() || hasAreaList()) {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    /**
     * Joins getNo values with commas in list order, and null or empty input gives "". Because
     * order is kept, items numbered 3,5 and 5,3 give different strings, which equalData treats as
     * different searches.
     */
    private String getCodeListString(ArrayList<BaseOptionType> data) {
        String content = "";
        if (data != null && !data.isEmpty()) {
            for (BaseOptionType bot : data) {
                if (!content.isEmpty()) {
                    content += ",";
                }
                content += bot.getNo();
            }
        }
        return content;
    }

    /**
     * Joins like getCodeListString but uses names and a delimiter the caller chooses. It serves
     * the duty names and, with a comma, the excluded trades.
     */
    private String getNameListString(ArrayList<BaseOptionType> data, String delimiter) {
        String content = "";
        if (data != null && !data.isEmpty()) {
            for (BaseOptionType bot : data) {
                if (!content.isEmpty()) {
                    content += delimiter;
                }
                content += bot.getName();
            }
        }
        return content;
    }

    public int getFieldSort() {
        return fieldSort;
    }

    public void setFieldSort(int fieldSort) {
        this.fieldSort = fieldSort;
    }
    
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    /**
     * Checks one field at a time and returns false at the first difference. The order is type,
     * keyword, school code, the trade, duty and area code strings, then the job and company
     * advanced data through getAllNameListforNotMatter(","). Exclusions, search range, sort,
     * history group, map flag, user id and the MRT, school, training and business lists are
     * ignored. pastHistoryData must be non-null and, like this instance, have a non-null keyword
     * and non-null advanced objects, or a NullPointerException is thrown.
     */
    public boolean equalData(SearchData pastHistoryData) {
    	if (getType() != pastHistoryData.getType()) {
    		return false;
    	}
    	if (!getKeyword().equals(pastHistoryData.getKeyword())) {
    		return false;
    	}
    	if (!getSchoolCodeString().equals(pastHistoryData.getSchoolCodeString())) {
    		return false;
    	}
    	if (!getTradeCodeListString().equals(pastHistoryData.getTradeCodeListString())) {
    		return false;
    	}
    	if (!getDutyCodeListString().equals(pastHistoryData.getDutyCodeListString())) {
    		return false;
    	}
    	if (!getAreaCodeListString().equals(pastHistoryData.getAreaCodeListString())) {
    		return false;
    	}
		if (!getAdvancedData().getAllNameListforNotMatter(",").equals(pastHistoryData.getAdvancedData().getAllNameListforNotMatter(","))) {
			return false;
		}
		if (!getAdvanceCompanyData().getAllNameListforNotMatter(",").equals(pastHistoryData.getAdvanceCompanyData().getAllNameListforNotMatter(","))) {
			return false;
		}
		return true;
	}

}
