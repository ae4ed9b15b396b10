/*
 * Holds three selection lists (capital, staff and benefit) of BaseMenuType entries, which are
 * changed through add and remove using the type codes 112, 113 and 114. Helper methods turn the
 * lists into comma-joined code strings and separator-joined display names, and capital is treated
 * as a single choice through its first entry. getAllNameList joins the non-empty sections, while
 * getAllNameListforNotMatter also skips a section whose code string is "0". clone produces an
 * independent set of lists that share the same entries.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvancedCompanyType implements Serializable, Cloneable {

    /**
     * The lists start empty and getAllNameList calls isEmpty on them directly, so the setters must
     * not be given null.
     */
    private ArrayList<BaseMenuType> capitalList = new ArrayList<>();
    private ArrayList<BaseMenuType> staffList = new ArrayList<>();
    private ArrayList<BaseMenuType> benefitList = new ArrayList<>();

    public AdvancedCompanyType() {
    }

    public ArrayList<BaseMenuType> getCapitalTypeList() {
        return capitalList;
    }

    public void setCapitalTypeList(ArrayList<BaseMenuType> capitalTypeList) {
        this.capitalList = capitalTypeList;
    }

    /**
     * Only the first entry's code is used; an empty list gives "".
     */
    public String getCapitalCode() {
        return getTheFirstCodeString(capitalList);
    }

    public String getCapitalName() {
        return getTheFirstNameString(capitalList);
    }

    public ArrayList<BaseMenuType> getStaffTypeList() {
        return staffList;
    }

    public void setStaffTypeList(ArrayList<BaseMenuType> staffTypeList) {
        this.staffList = staffTypeList;
    }

    public String getStaffCode() {
        return getTheFirstCodeString(staffList);
    }

    /**
     * The keyword is the separator placed between names.
     */
    public String getStaffNameList(String keyword) {
        return getNameListString(staffList, keyword);
    }

    public ArrayList<BaseMenuType> getBenefitList() {
        return benefitList;
    }

    public void setBenefitTypeList(ArrayList<BaseMenuType> benefitTypeList) {
        this.benefitList = benefitTypeList;
    }

    /**
     * Codes are joined with commas, so entries numbered 3 and 7 give "3,7".
     */
    public String getBenefitCodeListString() {
        return getCodeListString(benefitList);
    }

    public String getBenefitNameListString(String keyword) {
        return getNameListString(benefitList, keyword);
    }

    private String getTheFirstCodeString(ArrayList<BaseMenuType> keyList) {
        String strList = "";
        if (keyList != null && !keyList.isEmpty()) {
            strList = String.valueOf(keyList.get(0).getNo());
        }
        return strList;
    }

    private String getTheFirstNameString(ArrayList<BaseMenuType> nameList) {
        String strList = "";
        if (nameList != null && !nameList.isEmpty()) {
            strList = nameList.get(0).getDes();
        }
        return strList;
    }

    /**
     * A separator is added only once the builder already holds text, so names "A" and "B" with " /
     * " give "A / B". If the first name is empty, no separator is added before the second.
     */
    private String getNameListString(ArrayList<BaseMenuType> nameList, String keyword) {
        String strList = "";
        StringBuilder stb = new StringBuilder();
        if (nameList != null && !nameList.isEmpty()) {
            for (BaseMenuType item : nameList) {
                if (stb.length() > 0) {
                    stb.append(keyword);
                }
                stb.append(item.getDes());
            }
            strList = stb.toString();
        }
        return strList;
    }

    private String getCodeListString(ArrayList<BaseMenuType> keyList) {
        String strList = "";
        StringBuilder stb = new StringBuilder();
        if (keyList != null && !keyList.isEmpty()) {
            for (BaseMenuType item : keyList) {
                if (stb.length() > 0) {
                    stb.append(",");
                }
                stb.append(item.getNo());
            }
            strList = stb.toString();
        }
        return strList;
    }

    /**
     * These two variants do the same joining for BaseOptionType entries, using getName for the
     * display text.
     */
    private String getCodeListStringForOption(ArrayList<BaseOptionType> keyList) {
        String strList = "";
        StringBuilder stb = new StringBuilder();
        if (keyList != null && !keyList.isEmpty()) {
            for (BaseOptionType item : keyList) {
                if (stb.length() > 0) {
                    stb.append(",");
                }
                stb.append(item.getNo());
            }
            strList = stb.toString();
        }
        return strList;
    }

    private String getNameListStringForOption(ArrayList<BaseOptionType> nameList, String keyword) {
        String strList = "";
        StringBuilder stb = new StringBuilder();
        if(nameList!=null&&!nameList.isEmpty()){
            for(BaseOptionType item : nameList){
                if(stb.length()>0){
                    stb.append(keyword);
                }
                stb.append(item.getName());
            }
            strList = stb.toString();
        }
        return strList;
    }

    public String getAllNameList(String keyword) {
        String strAll = "";
        // Sections are appended in the order capital, staff, benefit. For example, capital "X",
        // staff "A" and "B", no benefits and keyword "," give "X,A,B".
        if (!capitalList.isEmpty()) {
            strAll = strAll + getCapitalName();
        }
        if (!staffList.isEmpty()) {
            if (!strAll.isEmpty()) {
                strAll = strAll + keyword;
            }
            strAll = strAll + getStaffNameList(keyword);
        }
        if (!benefitList.isEmpty()) {
            if (!strAll.isEmpty()) {
                strAll = strAll + keyword;
            }
            strAll = strAll + getBenefitNameListString(keyword);
        }
        return strAll;
    }

    public String getAllNameListforNotMatter(String keyword) {
        String strAll = "";
        // Capital and staff compare only their first entry's code with "0", while benefit compares
        // the whole comma-joined string, so benefits numbered 0 and 5 ("0,5") are still included.
        if (!capitalList.isEmpty() && !getCapitalCode().equals("0")) {
            strAll = strAll + getCapitalName();
        }
        if (!staffList.isEmpty() && !getStaffCode().equals("0")) {
            if (!strAll.isEmpty()) {
                strAll = strAll + keyword;
            }
            strAll = strAll + getStaffNameList(keyword);
        }
        if (!benefitList.isEmpty() && !getBenefitCodeListString().equals("0")) {
            if (!strAll.isEmpty()) {
                strAll = strAll + keyword;
            }
            strAll = strAll + getBenefitNameListString(keyword);
        }
        return strAll;
    }

    // type codes: 112 capital, 113 staff, 114 benefit
    public boolean add(int type, BaseMenuType item) {
        // A type outside 112 to 114 matches no case, so nothing is added and the method returns
        // false.
        boolean isSuccess = false;
        switch (type) {
            case 112:
                isSuccess = capitalList.add(item);
                break;
            case 113:
                isSuccess = staffList.add(item);
                break;
            case 114:
                isSuccess = benefitList.add(item);
                break;
        }
        return isSuccess;
    }

    public boolean remove(int type, BaseMenuType item) {
        boolean isSuccess = false;
        ArrayList<BaseMenuType> typeList = null;
        // Capital (112), staff (113) and benefit (114) are handled. Every other type leaves
        // typeList null, so the method returns false.
        switch (type) {
            case 112:
                typeList = capitalList;
                break;
            case 113:
                typeList = staffList;
                break;
            case 114:
                typeList = benefitList;
                break;
        }
        // The loop compares codes with == and keeps the last matching index, so if two entries
        // share a code, only the later one is removed.
        if (typeList != null) {
            int key = -1;
            for (int index = 0; index < typeList.size(); index++) {
                BaseMenuType tr = typeList.get(index);
                if (tr.getNo() == item.getNo()) {
                    key = index;
                }
            }
            // A found entry returns true as long as the removed element is non-null; if no entry
            // matches, the method returns false.
            if (key != -1) {
                BaseMenuType baseMenu = typeList.remove(key);
                return (baseMenu != null);
            }
        }
        return isSuccess;
    }

    public boolean isEmpty() {
        return capitalList.isEmpty()
                && staffList.isEmpty()
                && benefitList.isEmpty();
    }

    public void clear() {
        capitalList.clear();
        staffList.clear();
        benefitList.clear();
    }

    @Override
    public AdvancedCompanyType clone() throws CloneNotSupportedException {
        // The copy from super.clone() is not used. A fresh instance receives ArrayList.clone
        // copies of each list, so adding to or removing from the clone leaves this object's lists
        // unchanged, while the BaseMenuType entries themselves are shared.
        super.clone();
        AdvancedCompanyType obj = new AdvancedCompanyType();
        obj.setCapitalTypeList((ArrayList<BaseMenuType>) capitalList.clone());
        obj.setStaffTypeList((ArrayList<BaseMenuType>) staffList.clone());
        obj.setBenefitTypeList((ArrayList<BaseMenuType>) benefitList.clone());
        return obj;
    }

}
