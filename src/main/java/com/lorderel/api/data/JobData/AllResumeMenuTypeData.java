/*
 * Bundles the option lists for resume forms: personal details, expected job conditions, education
 * and experience, languages and typing skills. Each is a list of BaseMenuType, except one list of
 * SalaryTypeData. The class has only getters and no constructor or setters. Nothing here assigns
 * the fields, so every getter returns null until the lists are filled from outside. Getters return
 * the stored list itself, so a change one caller makes is seen by every other caller.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.BaseMenuType;

import java.io.Serializable;
import java.util.ArrayList;

public class AllResumeMenuTypeData implements Serializable {

    /**
     * The dashed trailing comments mark where each form section starts; the fields after a marker
     * belong to that section until the next marker.
     */
    private ArrayList<BaseMenuType> arrMarriage;        //婚姻狀態 ----------個人基本資料--------------------
    private ArrayList<BaseMenuType> arrMilitary;        //役畢狀態
    private ArrayList<BaseMenuType> arrMyBlood;         //血型
    private ArrayList<BaseMenuType> arrCharacter;       //工作性格 
    private ArrayList<BaseMenuType> arrDisabledType;    //身心障礙種類
    private ArrayList<BaseMenuType> arrDisabledAids;    //身心障礙輔助
    private ArrayList<BaseMenuType> arrAborigine;       //原住民
    private ArrayList<BaseMenuType> arrCarLisence;      //駕照種類
    private ArrayList<BaseMenuType> arrCar;             //自備車種類
    private ArrayList<BaseMenuType> arrRole;            //工作性質 ----------期望工作條件--------------------
    private ArrayList<BaseMenuType> arrSalaryType;      //薪資類型
    private ArrayList<BaseMenuType> arrSalaryHour;      //時薪級距
    private ArrayList<BaseMenuType> arrSalaryMonth;     //月薪級距
    /**
     * Stored as a list of its own rather than built from arrSalaryMonth and arrSalaryHour, as
     * AllSearchConditionTypeData.getArrSalaryAll does. Its contents therefore need not match those
     * two lists.
     */
    private ArrayList<BaseMenuType> arrSalaryAll;       //月薪級距+時薪級距
    private ArrayList<BaseMenuType> arrWorktime;        //上班時段
    private ArrayList<BaseMenuType> arrVacation;        //上班日期
    private ArrayList<BaseMenuType> arrEducation;       //學歷資訊 ----------經歷資料--------------------
    private ArrayList<BaseMenuType> arrEducationUp;     //學歷高低
    private ArrayList<BaseMenuType> arrEducationSystem; //學制別
    private ArrayList<BaseMenuType> arrEducationDistrict;       //學區
    private ArrayList<BaseMenuType> arrMnd; //科系 ----------詳細學歷資訊--------------------
    private ArrayList<BaseMenuType> arrExperience;      //經歷資訊
    private ArrayList<BaseMenuType> arrCorp_role;       //行業別
    private ArrayList<BaseMenuType> arrCorp_scale;      //公司規模
    private ArrayList<BaseMenuType> arrCorp_staff;      //公司產業
    private ArrayList<BaseMenuType> arrLang;            //語言 ----------語言資料--------------------
    private ArrayList<BaseMenuType> arrLangLevel;       //語言能力
    private ArrayList<BaseMenuType> arrDialect;         //方言
    private ArrayList<BaseMenuType> arrDialectLevel;    //方言能力
    private ArrayList<BaseMenuType> arrKeyinC;          //中打速度
    private ArrayList<BaseMenuType> arrKeyinE;          //英打速度
    private ArrayList<BaseMenuType> arrKeyMethod;       //打字法
    private ArrayList<BaseMenuType> arrPractice;        //練打文章
    /**
     * It has no trailing comment and is read only through getArrHireToOnboard.
     */
    private ArrayList<BaseMenuType> arrHireToOnboard;
    /**
     * The only field typed SalaryTypeData instead of BaseMenuType. It sits beside arrSalaryType,
     * which holds BaseMenuType entries for the same purpose.
     */
    private ArrayList<SalaryTypeData> arrCorpSalaryType;    //薪資類型

    public ArrayList<BaseMenuType> getArrMarriage() {
        return arrMarriage;
    }

    public ArrayList<BaseMenuType> getArrMilitary() {
        return arrMilitary;
    }

    /**
     * Returns the same list as getArrMyBlood; both getters read arrMyBlood, so either one can be
     * used.
     */
    public ArrayList<BaseMenuType> getParrMyBlood() {
        return arrMyBlood;
    }

    public ArrayList<BaseMenuType> getArrCharacter() {
        return arrCharacter;
    }

    public ArrayList<BaseMenuType> getArrDisabledType() {
        return arrDisabledType;
    }

    public ArrayList<BaseMenuType> getArrDisabledAids() {
        return arrDisabledAids;
    }

    public ArrayList<BaseMenuType> getArrAborigine() {
        return arrAborigine;
    }

    public ArrayList<BaseMenuType> getArrCarLisence() {
        return arrCarLisence;
    }

    public ArrayList<BaseMenuType> getArrCar() {
        return arrCar;
    }

    public ArrayList<BaseMenuType> getArrRole() {
        return arrRole;
    }

    public ArrayList<BaseMenuType> getArrSalaryType() {
        return arrSalaryType;
    }

    public ArrayList<BaseMenuType> getArrWorktime() {
        return arrWorktime;
    }

    public ArrayList<BaseMenuType> getArrVacation() {
        return arrVacation;
    }

    public ArrayList<BaseMenuType> getArrEducation() {
        return arrEducation;
    }

    public ArrayList<BaseMenuType> getArrEducationUp() {
        return arrEducationUp;
    }

    public ArrayList<BaseMenuType> getArrEducationSystem() {
        return arrEducationSystem;
    }

    public ArrayList<BaseMenuType> getArrEducationDistrict() {
        return arrEducationDistrict;
    }

    public ArrayList<BaseMenuType> getArrMnd() {
        return arrMnd;
    }

    public ArrayList<BaseMenuType> getArrExperience() {
        return arrExperience;
    }

    public ArrayList<BaseMenuType> getArrCorp_role() {
        return arrCorp_role;
    }

    public ArrayList<BaseMenuType> getArrCorp_scale() {
        return arrCorp_scale;
    }

    public ArrayList<BaseMenuType> getArrCorp_staff() {
        return arrCorp_staff;
    }

    public ArrayList<BaseMenuType> getArrLang() {
        return arrLang;
    }

    public ArrayList<BaseMenuType> getArrLangLevel() {
        return arrLangLevel;
    }

    public ArrayList<BaseMenuType> getArrDialect() {
        return arrDialect;
    }

    public ArrayList<BaseMenuType> getArrDialectLevel() {
        return arrDialectLevel;
    }

    public ArrayList<BaseMenuType> getArrKeyinC() {
        return arrKeyinC;
    }

    public ArrayList<BaseMenuType> getArrKeyinE() {
        return arrKeyinE;
    }

    public ArrayList<BaseMenuType> getArrKeyMethod() {
        return arrKeyMethod;
    }

    public ArrayList<BaseMenuType> getArrPractice() {
        return arrPractice;
    }

    /**
     * Same field as getParrMyBlood; both getters return one shared list.
     */
    public ArrayList<BaseMenuType> getArrMyBlood() {
        return arrMyBlood;
    }

    public ArrayList<BaseMenuType> getArrSalaryHour() {
        return arrSalaryHour;
    }

    public ArrayList<BaseMenuType> getArrSalaryMonth() {
        return arrSalaryMonth;
    }

    /**
     * Returns the stored combined list and does not merge the hourly and monthly lists, unlike the
     * search-condition class.
     */
    public ArrayList<BaseMenuType> getArrSalaryAll() {
        return arrSalaryAll;
    }

    public ArrayList<BaseMenuType> getArrHireToOnboard() {
        return arrHireToOnboard;
    }

    /**
     * Returns SalaryTypeData entries, so callers cannot treat it like the BaseMenuType lists.
     */
    public ArrayList<SalaryTypeData> getArrCorpSalaryType() {
        return arrCorpSalaryType;
    }
}
