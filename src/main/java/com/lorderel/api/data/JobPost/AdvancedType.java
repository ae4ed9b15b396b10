/*
 * Holds one set of job-post filter choices: a list per category plus a single salary entry.
 * Entries are added and removed one at a time through add and remove with a numeric category type,
 * or set as whole lists through the setters. The getters turn the choices into strings: the first
 * entry's number, a comma list of numbers, or a sum of numbers, and names joined with a separator
 * the caller picks. getAllNameList and getAllNameListforNotMatter gather every category's names
 * into one string in a fixed order. The setters store the caller's list itself, so later add,
 * remove, sort and clear calls change that list too.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AdvancedType implements Serializable, Cloneable {

    /**
     * getSalaryType returns these for salary numbers of 100 and above; a number below 100 is
     * returned as it is.
     */
    public static final int SALARY_TYPE_MONTH = 1;
    public static final int SALARY_TYPE_HOUR = 4;


    /**
     * Every list starts empty and no setter checks for null. Most methods here call isEmpty on
     * these fields directly, so a list set to null makes them throw.
     */
    private ArrayList<BaseMenuType> experienceTypeList = new ArrayList<BaseMenuType>();
    private ArrayList<BaseMenuType> educationTypeList = new ArrayList<BaseMenuType>();
    /**
     * Only one salary entry is held. add with type 106, 107 or 108 overwrites it, and null means
     * no salary has been chosen.
     */
    private BaseMenuType salaryTypeData = null;
    private ArrayList<BaseMenuType> workTimeTypeList = new ArrayList<BaseMenuType>();
    private ArrayList<BaseMenuType> vacationTypeList = new ArrayList<BaseMenuType>();
    private ArrayList<BaseMenuType> characterList = new ArrayList<BaseMenuType>();
    private ArrayList<BaseMenuType> langList = new ArrayList<BaseMenuType>();
    private ArrayList<BaseOptionType> tradeList = new ArrayList<BaseOptionType>();
    private ArrayList<BaseMenuType> attributeList = new ArrayList<BaseMenuType>();
    private ArrayList<BaseMenuType> featureList = new ArrayList<BaseMenuType>();

    public ArrayList<BaseMenuType> getExperienceTypeList() {
        return experienceTypeList;
    }

    public void setExperienceTypeList(
            ArrayList<BaseMenuType> experienceTypeList) {
        this.experienceTypeList = experienceTypeList;
    }

    /**
     * Only the first experience entry's number counts, as a string; an empty list gives "".
     */
    public String getExperienceCode() {
        return getTheFirstCodeString(experienceTypeList);
    }

    /**
     * Takes only the first entry's description, matching getExperienceCode.
     */
    public String getExperienceName() {
        return getTheFirstNameString(experienceTypeList);
    }

    public ArrayList<BaseMenuType> getEducationTypeList() {
        return educationTypeList;
    }

    public void setEducationTypeList(ArrayList<BaseMenuType> educationTypeList) {
        this.educationTypeList = educationTypeList;
    }

    public String getEducationCode() {
        return getTheFirstCodeString(educationTypeList);
    }

    public String getEducationName() {
        return getTheFirstNameString(educationTypeList);
    }


    public BaseMenuType getSalaryData() {
        return salaryTypeData;
    }

    public void setSalaryData(BaseMenuType data) {
        salaryTypeData = data;
    }

    /**
     * For example, number 5 gives "5", number 12000 gives "1" and number 500 gives "4". With no
     * salary entry the result is "".
     */
    public String getSalaryType() {
        if (salaryTypeData != null) {
            if (salaryTypeData.getNo() < 100) {
                return "" + salaryTypeData.getNo();
            } else {
                // codes from 10000 up are monthly salaries, the rest hourly
                return "" + (salaryTypeData.getNo() >= 10000 ? SALARY_TYPE_MONTH : SALARY_TYPE_HOUR);
            }
        } else {
            return "";
        }
    }

    public String getSalaryName() {
        return salaryTypeData != null ? salaryTypeData.getDes() : "";
    }

    /**
     * The salary range start wins whenever it is non-empty. With range start "30000" and a salary
     * entry numbered 12000 the result is "30000". With an empty range start it is "12000", and
     * with no salary entry it is "".
     */
    public String getSalaryCode() {
        return !salaryRangeStart.isEmpty() ? salaryRangeStart : ("" + (salaryTypeData != null ? salaryTypeData.getNo() : ""));
    }


    public ArrayList<BaseMenuType> getWorkTimeTypeList() {
        return workTimeTypeList;
    }

    public void setWorkTimeTypeList(ArrayList<BaseMenuType> workTimeTypeList) {
        this.workTimeTypeList = workTimeTypeList;
    }

    /**
     * Adds up the numbers of all work time entries. The result is "" when the list is empty or the
     * sum is not above zero.
     */
    public String getWorkTimeCode() {
        return getCodeTotalString(workTimeTypeList);
    }

    /**
     * Joins every work time description, not just the first, with breakString between them.
     */
    public String getWorkTimeNameList(String breakString) {
        return getNameListString(workTimeTypeList, breakString);
    }


    public ArrayList<BaseMenuType> getVacationTypeList() {
        return vacationTypeList;
    }

    public void setVacationTypeList(ArrayList<BaseMenuType> vacationTypeList) {
        this.vacationTypeList = vacationTypeList;
    }

    public String getVacationCode() {
        return getCodeTotalString(vacationTypeList);
    }

    public String getVacationNameList(String breakString) {
        return getNameListString(vacationTypeList, breakString);
    }


    public ArrayList<BaseMenuType> getCharacterList() {
        return characterList;
    }


    public void setCharacterList(ArrayList<BaseMenuType> characterList) {
        this.characterList = characterList;
    }

    /**
     * Like experience, only the first entry's number is used, while getCharacterNameList joins the
     * descriptions of all entries.
     */
    public String getCharacterCode() {
        return getTheFirstCodeString(characterList);
    }

    public String getCharacterNameList(String breakString) {
        return getNameListString(characterList, breakString);
    }


    public ArrayList<BaseMenuType> getLangList() {
        return this.langList;
    }

    public void setLangList(ArrayList<BaseMenuType> langList) {
        this.langList = langList;
    }

    /**
     * Joins every language number with commas, so entries numbered 3 and 7 give "3,7".
     */
    public String getLangCode() {
        return getCodeListString(langList);
    }

    public String getLangNameList(String breakString) {
        return getNameListString(langList, breakString);
    }


    public ArrayList<BaseOptionType> getTradeList() {
        return tradeList;
    }

    public void setTradeList(ArrayList<BaseOptionType> tradeList) {
        this.tradeList = tradeList;
    }

    /**
     * Trade entries are BaseOptionType, so their names come from getName rather than getDes. Their
     * numbers are joined with commas, as for languages.
     */
    public String getTradeCodeListString() {
        return getCodeListStringForOption(tradeList);
    }

    public String getTradeNameListString(String breakString) {
        return getNameListStringForOption(tradeList, breakString);
    }


    public ArrayList<BaseMenuType> getAttributeList() {
        return this.attributeList;
    }


    public void setAttributeList(ArrayList<BaseMenuType> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * Attributes offer both forms: getAttributeCode sums the numbers and
     * getAttributeCodeListString lists them.
     */
    public String getAttributeCode() {
        return getCodeTotalString(attributeList);
    }

    public String getAttributeNameList(String breakString) {
        return getNameListString(attributeList, breakString);
    }

    public String getAttributeCodeListString() {
        return getCodeListString(attributeList);
    }


    public ArrayList<BaseMenuType> getFeatureList() {
        return this.featureList;
    }


    public void setFeatureList(ArrayList<BaseMenuType> featureList) {
        this.featureList = featureList;
    }


    public String getFeatureCode() {
        return getCodeTotalString(featureList);
    }


    public String getFeatureNameList(String breakString) {
        return getNameListString(featureList, breakString);
    }

    public String getFeatureCodeListString() {
        return getCodeListString(featureList);
    }



    /**
     * Each non-empty category is appended in this order: experience, education, salary, work time,
     * vacation, trade, language, character, attribute, feature. breakString goes between
     * categories and also between entries inside a category, so experience "A" and work times "B"
     * and "C" with ", " give "A, B, C". Only the first experience and education names appear.
     */
    public String getAllNameList(String breakString){
        String allNameList = "";

        if(!experienceTypeList.isEmpty()){
            allNameList += getExperienceName();
        }

        if(!educationTypeList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getEducationName();
        }


        if(salaryTypeData != null){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getSalaryName();
        }

        if(!workTimeTypeList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getWorkTimeNameList(breakString);
        }

        if(!vacationTypeList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getVacationNameList(breakString);
        }

        if(!tradeList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getTradeNameListString(breakString);
        }

        if(!langList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getLangNameList(breakString);
        }

        if(!characterList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getCharacterNameList(breakString);
        }

        if(!attributeList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getAttributeNameList(breakString);
        }

        if(!featureList.isEmpty()){
            if(!allNameList.isEmpty()){
                allNameList += breakString;
            }
            allNameList += getFeatureNameList(breakString);
        }

        return allNameList;
    }





    /**
     * Same order as getAllNameList, but a category is left out when its code string equals "0",
     * or, for the summed work time, vacation, attribute and feature codes, when it is empty.
     * Experience, education and character are tested on their first entry only. Language is tested
     * on the whole comma list.
     */
    public String getAllNameListforNotMatter(String breakString){
        String allNameList = "";

        if(!experienceTypeList.isEmpty()){
            // An experience list whose first entry is numbered 0 adds nothing.
            if(!getExperienceCode().equals("0")) {
                allNameList += getExperienceName();
            }
        }

        if(!educationTypeList.isEmpty()){
            if(!getEducationCode().equals("0")) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getEducationName();
            }
        }


        if(salaryTypeData != null){
            // getSalaryCode can return the salary range start, so a range start of "0" also drops
            // the salary name, even when the salary entry's own number is not zero.
            if(!getSalaryCode().equals("0")) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getSalaryName();
            }
        }

        if(!workTimeTypeList.isEmpty()){
            // Work time entries whose numbers add up to zero or less are all dropped. Any positive
            // total keeps every one of them.
            if(!getWorkTimeCode().isEmpty()) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getWorkTimeNameList(breakString);
            }
        }

        if(!vacationTypeList.isEmpty()){
            if(!getVacationCode().isEmpty()) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getVacationNameList(breakString);
            }
        }

        // Trade entries have no code test and appear whenever the list has entries.
        if(!tradeList.isEmpty()){
            if (!allNameList.isEmpty()) {
                allNameList += breakString;
            }
            allNameList += getTradeNameListString(breakString);
        }

        if(!langList.isEmpty()){
            // The whole comma list is compared, so a single entry numbered 0 is dropped, but "0,3"
            // keeps both names.
            if(!getLangCode().equals("0")) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getLangNameList(breakString);
            }
        }

        if(!characterList.isEmpty()){
            if(!getCharacterCode().equals("0")) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getCharacterNameList(breakString);
            }
        }

        if(!attributeList.isEmpty()){
            if(!getAttributeCode().isEmpty()) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getAttributeNameList(breakString);
            }
        }

        if(!featureList.isEmpty()){
            if(!getFeatureCode().isEmpty()) {
                if (!allNameList.isEmpty()) {
                    allNameList += breakString;
                }
                allNameList += getFeatureNameList(breakString);
            }
        }

        return allNameList;
    }




    /**
     * Maps the category type to its list and appends the entry, returning ArrayList.add's result,
     * which is true. Types 106 to 108 all replace the single salary entry. Trade entries cannot be
     * added here. Any other type, for example 112, changes nothing and returns false. Duplicates
     * are not checked, so the same number added twice is stored twice.
     */
    public boolean add(int type, BaseMenuType data) {
        switch (type) {
            case 103:
                return workTimeTypeList.add(data);
            case 104:
                return vacationTypeList.add(data);
            case 105:
                return educationTypeList.add(data);
            case 106:
            case 107:
            case 108:
                salaryTypeData = data;
                return true;
            case 109:
                return experienceTypeList.add(data);
            case 110:
                return langList.add(data);
            case 111:
                return characterList.add(data);
            case 115:
                return attributeList.add(data);
            case 116:
                return featureList.add(data);
        }

        return false;
    }

    /**
     * Entries are matched by number, not by identity. The loop runs to the end and keeps the last
     * match, so with two entries numbered 4 only the later one is removed. Salary types clear the
     * salary entry and return true whatever data is passed. For list types, data must be non-null
     * whenever that list has entries.
     */
    public boolean remove(int type, BaseMenuType data) {
        ArrayList<BaseMenuType> list = null;
        switch (type) {
            case 103:
                list = workTimeTypeList;
                break;
            case 104:
                list = vacationTypeList;
                break;
            case 105:
                list = educationTypeList;
                break;
            case 106:
            case 107:
            case 108:
                salaryTypeData = null;
                return true;
            case 109:
                list = experienceTypeList;
                break;
            case 110:
                list = langList;
                break;
            case 111:
                list = characterList;
                break;
            case 115:
                list = attributeList;
                break;
            case 116:
                list = featureList;
                break;
        }

        if (list != null) {
            int removeIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getNo() == data.getNo())
                    removeIndex = i;
            }

            if (removeIndex != -1) {
                return list.remove(removeIndex) != null;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }


    /**
     * True only when all ten categories hold nothing. The salary range strings are not checked, so
     * a filter with only a range start still counts as empty.
     */
    public boolean isEmpty() {
        return experienceTypeList.isEmpty()
                && educationTypeList.isEmpty()
                && workTimeTypeList.isEmpty()
                && vacationTypeList.isEmpty()
                && salaryTypeData == null
                && tradeList.isEmpty()
                && langList.isEmpty()
                && characterList.isEmpty()
                && attributeList.isEmpty()
                && featureList.isEmpty();
    }


    /**
     * Empties the existing list objects in place, so lists taken from the getters or given to the
     * setters are emptied too. The salary range strings keep their values.
     */
    public void clear() {
        experienceTypeList.clear();
        educationTypeList.clear();
        workTimeTypeList.clear();
        vacationTypeList.clear();
        salaryTypeData = null;
        tradeList.clear();
        langList.clear();
        characterList.clear();
        attributeList.clear();
        featureList.clear();
    }

    /**
     * Only the work time and vacation lists are sorted, ascending by number, which fixes the order
     * their descriptions are joined in.
     */
    public void sort() {
        sortOptionTypeList(workTimeTypeList);
        sortOptionTypeList(vacationTypeList);

    }

    private void sortOptionTypeList(ArrayList<BaseMenuType> list) {
        Collections.sort(list, new Comparator<BaseMenuType>() {
            @Override
            public int compare(BaseMenuType lhs, BaseMenuType rhs) {
                return lhs.getNo() - rhs.getNo();
            }
        });
    }

    /**
     * Returns "" for a null or empty list. The separator test looks at the builder's length, so an
     * empty first description adds no separator: descriptions "" and "B" give "B".
     */
    private String getNameListString(ArrayList<BaseMenuType> dataList, String breakString) {
        StringBuilder sb = new StringBuilder();

        if (dataList != null && !dataList.isEmpty()) {
            for (BaseMenuType data : dataList) {
                if (sb.length() > 0) {
                    sb.append(breakString);
                }

                sb.append(data.getDes());
            }
        }

        return sb.toString();
    }

    private String getNameListStringForOption(ArrayList<BaseOptionType> dataList, String breakString) {
        StringBuilder sb = new StringBuilder();

        if (dataList != null && !dataList.isEmpty()) {
            for (BaseOptionType data : dataList) {
                if (sb.length() > 0) {
                    sb.append(breakString);
                }

                sb.append(data.getName());
            }
        }

        return sb.toString();
    }

    /**
     * Every number prints at least one digit, so each entry after the first is preceded by exactly
     * one comma.
     */
    private String getCodeListString(ArrayList<BaseMenuType> dataList) {
        StringBuilder sb = new StringBuilder();

        if (dataList != null && !dataList.isEmpty()) {

            for (BaseMenuType data : dataList) {
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append("" + data.getNo());
            }
        }

        return sb.toString();
    }


    private String getCodeListStringForOption(ArrayList<BaseOptionType> dataList) {
        StringBuilder sb = new StringBuilder();

        if (dataList != null && !dataList.isEmpty()) {

            for (BaseOptionType data : dataList) {
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append("" + data.getNo());
            }
        }

        return sb.toString();
    }


    /**
     * Sums the entry numbers and reports a total of zero or less as "", the same as an empty list.
     * Numbers 2 and 8 give "10", while a single 0 gives "".
     */
    private String getCodeTotalString(ArrayList<BaseMenuType> dataList) {

        String codeTotal = "";
        if (dataList != null && !dataList.isEmpty()) {
            int tmpTotal = 0;
            for (BaseMenuType data : dataList) {
                tmpTotal += data.getNo();
            }

            if (tmpTotal > 0) {
                codeTotal = "" + tmpTotal;
            }

        }

        return codeTotal;
    }

    /**
     * Reads index 0 only, and gives "" for a null or empty list.
     */
    private String getTheFirstCodeString(ArrayList<BaseMenuType> dataList) {

        String codeTotal = "";
        if (dataList != null && !dataList.isEmpty()) {
            codeTotal = "" + dataList.get(0).getNo();
        }

        return codeTotal;
    }

    private String getTheFirstNameString(ArrayList<BaseMenuType> dataList) {

        String nameString = "";
        if (dataList != null && !dataList.isEmpty()) {
            nameString = dataList.get(0).getDes();
        }

        return nameString;
    }


    /**
     * Fills a new AdvancedType with ArrayList.clone copies of each list. Adding or removing
     * entries on the copy leaves this object's lists alone, but the entries and the salary entry
     * themselves are shared. The salary range strings are not carried over and start as "" in the
     * copy.
     */
    @Override
    public AdvancedType clone() throws CloneNotSupportedException {

        super.clone();

        AdvancedType cloneAdvancedType = new AdvancedType();
        cloneAdvancedType.setExperienceTypeList((ArrayList<BaseMenuType>) this.experienceTypeList.clone());
        cloneAdvancedType.setEducationTypeList((ArrayList<BaseMenuType>) this.educationTypeList.clone());
        cloneAdvancedType.setWorkTimeTypeList((ArrayList<BaseMenuType>) this.workTimeTypeList.clone());
        cloneAdvancedType.setVacationTypeList((ArrayList<BaseMenuType>) this.vacationTypeList.clone());
        cloneAdvancedType.setSalaryData(this.salaryTypeData);
        cloneAdvancedType.setTradeList((ArrayList<BaseOptionType>) this.tradeList.clone());
        cloneAdvancedType.setLangList((ArrayList<BaseMenuType>) this.langList.clone());
        cloneAdvancedType.setCharacterList((ArrayList<BaseMenuType>) this.characterList.clone());
        cloneAdvancedType.setAttributeList((ArrayList<BaseMenuType>) this.attributeList.clone());
        cloneAdvancedType.setFeatureList((ArrayList<BaseMenuType>) this.featureList.clone());
        return cloneAdvancedType;
    }


    /**
     * getSalaryCode calls isEmpty on salaryRangeStart, so setting it to null makes that method
     * throw.
     */
    private String salaryRangeStart = "";
    private String salaryRangeEnd = "";

    public String getSalaryRangeStart() {
        return salaryRangeStart;
    }

    public void setSalaryRangeStart(String salaryRangeStart) {
        this.salaryRangeStart = salaryRangeStart;
    }

    public String getSalaryRangeEnd() {
        return salaryRangeEnd;
    }

    public void setSalaryRangeEnd(String salaryRangeEnd) {
        this.salaryRangeEnd = salaryRangeEnd;
    }

}
