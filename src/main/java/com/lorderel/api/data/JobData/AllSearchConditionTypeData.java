/*
 * Holds the option lists for job search filters. Gson's SerializedName maps each field from a JSON
 * key of the same name. Two getters also build combined salary lists from the hourly and monthly
 * lists. The combined getters make a new list on each call, so adding to or removing from the
 * result leaves the stored lists as they are, while the elements themselves stay shared. Every
 * other getter returns the stored list itself.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllSearchConditionTypeData implements Serializable {

    /**
     * Salary types use SalaryTypeData; every other list here uses BaseMenuType.
     */
    @SerializedName("arrSalaryType")
    private ArrayList<SalaryTypeData> arrSalaryType;

    @SerializedName("arrSalaryHour")
    private ArrayList<BaseMenuType> arrSalaryHour;

    @SerializedName("arrSalaryMonth")
    private ArrayList<BaseMenuType> arrSalaryMonth;

    @SerializedName("arrRole")
    private ArrayList<BaseMenuType> arrRole;

    @SerializedName("arrVacation")
    private ArrayList<BaseMenuType> arrVacation;

    @SerializedName("arrWorktime")
    private ArrayList<BaseMenuType> arrWorktime;

    @SerializedName("arrEducation")
    private ArrayList<BaseMenuType> arrEducation;

    @SerializedName("arrExperience")
    private ArrayList<BaseMenuType> arrExperience;

    @SerializedName("arrCharacter")
    private ArrayList<BaseMenuType> arrCharacter;

    @SerializedName("arrLang")
    private ArrayList<BaseMenuType> arrLang;

    @SerializedName("arrFieldSort")
    private ArrayList<BaseMenuType> arrFieldSort;

    @SerializedName("arrFieldSortC")
    private ArrayList<BaseMenuType> arrFieldSortC;

    @SerializedName("arrStaff")
    private ArrayList<BaseMenuType> arrStaff;

    @SerializedName("arrCapital")
    private ArrayList<BaseMenuType> arrCapital;

    @SerializedName("arrAttribute")
    private ArrayList<BaseMenuType> arrAttribute;

    @SerializedName("arrBenefit")
    private ArrayList<BaseMenuType> arrBenefit;

    @SerializedName("arrFeature")
    private ArrayList<BaseMenuType> arrFeature;

    public ArrayList<BaseMenuType> getArrRole() {
        return arrRole;
    }
    public ArrayList<SalaryTypeData> getArrSalaryType() { return arrSalaryType; }
    public ArrayList<BaseMenuType> getArrWorktime() {
        return arrWorktime;
    }

    public ArrayList<BaseMenuType> getArrVacation() {
        return arrVacation;
    }

    public ArrayList<BaseMenuType> getArrEducation() {
        return arrEducation;
    }
    public ArrayList<BaseMenuType> getArrSalaryHour() { return arrSalaryHour; }
    public ArrayList<BaseMenuType> getArrSalaryMonth() { return arrSalaryMonth; }
    public ArrayList<BaseMenuType> getArrExperience() {
        return arrExperience;
    }

    public ArrayList<BaseMenuType> getArrFieldSort() {
        return arrFieldSort;
    }

    /**
     * Returns arrFieldSortC, the list read from the JSON key arrFieldSortC.
     */
    public ArrayList<BaseMenuType> getArrFieldSortCompany() {
        return arrFieldSortC;
    }

    public ArrayList<BaseMenuType> getArrCharacter() {
        return arrCharacter;
    }

    public ArrayList<BaseMenuType> getArrLang() {
        return arrLang;
    }

    public ArrayList<BaseMenuType> getArrCapital() {
        return arrCapital;
    }

    public ArrayList<BaseMenuType> getArrStaff() {
        return arrStaff;
    }

    public ArrayList<BaseMenuType> getArrAttribute() {
        return arrAttribute;
    }

    public ArrayList<BaseMenuType> getArrBenefit() {
        return arrBenefit;
    }

    public ArrayList<BaseMenuType> getArrFeature() {
        return arrFeature;
    }

    /**
     * Puts monthly entries first, then hourly: with months [M1, M2] and hours [H1] the result is
     * [M1, M2, H1]. Both lists must be non-null, because ArrayList.addAll throws
     * NullPointerException on a null argument, for example when the JSON lacks either key.
     */
    public ArrayList<BaseMenuType> getArrSalaryAll() {
        ArrayList<BaseMenuType> arr = new ArrayList<>();
        arr.addAll(arrSalaryMonth);
        arr.addAll(arrSalaryHour);
        return arr;
    }

    /**
     * Same entries in the opposite order, hourly first, so the example above gives [H1, M1, M2].
     * The same non-null requirement applies.
     */
    public ArrayList<BaseMenuType> getArrSalaryAllforWorking() {
        ArrayList<BaseMenuType> arr = new ArrayList<>();
        arr.addAll(arrSalaryHour);
        arr.addAll(arrSalaryMonth);
        return arr;
    }
}
