/*
 * Holds one saved set of job-matching criteria, with each field bound by @SerializedName to a JSON
 * key spelled exactly like the field. Most criteria come as a pair of plain strings: a code field
 * and a field ending in N that holds its display name. Every field has a getter and a setter that
 * store and return the value as is, with no parsing, checks or defaults. The object can therefore
 * be filled from JSON, edited field by field and written back.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no constructor and no initializers, any key missing from the JSON leaves its field null.
 * With Gson's default settings, null fields are left out when the object is written back.
 */
public class CustomMatchData implements Serializable
{
    /**
     * The key is matchname while the accessors are getMatchName and setMatchName. The annotation
     * fixes the key, so renaming the field or the accessors would not change it.
     */
    @SerializedName("matchname")
    private String matchname; /*    匹配名稱*/
    @SerializedName("role")
    private String role; //求職類型
    /**
     * roleN and the other N fields are independent of their code fields: setting role does not
     * update roleN. A caller changing a criterion must set both to keep them in step.
     */
    @SerializedName("roleN")
    private String roleN; //求職類型名稱
    @SerializedName("duty")
    private String duty; //職務類別
    @SerializedName("dutyN")
    private String dutyN; //職務類別名稱
    @SerializedName("trade")
    private String trade; //產業
    @SerializedName("tradeN")
    private String tradeN; //產業名稱
    /**
     * avoidtrade and trade are separate keys, and nothing here stops the same code from being in
     * both.
     */
    @SerializedName("avoidtrade")
    private String avoidtrade; //排除產業
    @SerializedName("avoidtradeN")
    private String avoidtradeN; //排除產業名稱
    @SerializedName("city")
    private String city; //縣市
    @SerializedName("cityN")
    private String cityN; //縣市名稱
    /**
     * keyword is kept as a single string, and no splitting into words is done here.
     */
    @SerializedName("keyword")
    private String keyword; //關鍵字
    @SerializedName("avoidemp")
    private String avoidemp; //排除外派
    @SerializedName("worktime")
    private String worktime; //工作時間
    @SerializedName("worktimeN")
    private String worktimeN; //工作時間名稱
    @SerializedName("vacation")
    private String vacation;//休假制度
    @SerializedName("vacationN")
    private String vacationN; //休假制度名稱
    @SerializedName("salaryType")
    private String salaryType; //薪資方式
    @SerializedName("salaryTypeN")
    private String salaryTypeN; //薪資方式名稱
    /**
     * Both salary bounds are strings that this class neither parses nor orders, so a low of
     * "30000" with a high of "25000" is stored as given.
     */
    @SerializedName("salary0")
    private String salary0; // 薪資範圍(低)
    @SerializedName("salary1")
    private String salary1; //薪資範圍(高)

    /**
     * experience and education each hold one string code, and the class does not rank or compare
     * them.
     */
    @SerializedName("experience")
    private String experience;//工作經驗
    @SerializedName("experienceN")
    private String experienceN; //工作經驗名稱
    @SerializedName("education")
    private String education; //最高學歷
    @SerializedName("educationN")
    private String educationN; //最高學歷名稱
    @SerializedName("majors")
    private String majors; //科系
    @SerializedName("majorsN")
    private String majorsN; //科系名稱
    /**
     * compskill, certification, lang, management and efeature follow the same code and N-name
     * pairing. Each code is held as one string, and this class does not split or join several
     * values.
     */
    @SerializedName("compskill")
    private String compskill; //電腦技能
    @SerializedName("compskillN")
    private String compskillN; //電腦技能名稱
    @SerializedName("certification")
    private String certification; //證照
    @SerializedName("certificationN")
    private String certificationN; //證照名稱
    @SerializedName("lang")
    private String lang;//語文能力
    @SerializedName("langN")
    private String langN; //語文能力名稱
    @SerializedName("management")
    private String management; //管理職能
    @SerializedName("managementN")
    private String managementN; //管理職能名稱
    @SerializedName("efeature")
    private String efeature;//工作特質
    @SerializedName("efeatureN")
    private String efeatureN; //工作特質名稱
    /**
     * From avoidcorp through character8 the fields have no N partner, so only the raw value is
     * kept.
     */
    @SerializedName("avoidcorp")
    private String avoidcorp; //排除公司規模
    @SerializedName("avoiddrive")
    private String avoiddrive;//排除自備車
    @SerializedName("immediately")
    private String immediately;//立即上班
    @SerializedName("foreigner")
    private String foreigner; //接受外籍
    @SerializedName("OTC")
    private String OTC; //原住民
    @SerializedName("mnd2")
    private String mnd2;
    @SerializedName("mnd64")
    private String mnd64;
    @SerializedName("character8")
    private String character8; //性別/年齡

    /**
     * Returns null, not an empty string, for a match saved without a name, since the field has no
     * default.
     */
    public String getMatchName()
    {
        return matchname;
    }

    public void setMatchName(String matchname)
    {
        this.matchname = matchname;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public String getRoleN()
    {
        return roleN;
    }

    public void setRoleN(String roleN)
    {
        this.roleN = roleN;
    }

    public String getDuty()
    {
        return duty;
    }

    public void setDuty(String duty)
    {
        this.duty = duty;
    }

    public String getDutyN()
    {
        return dutyN;
    }

    public void setDutyN(String dutyN)
    {
        this.dutyN = dutyN;
    }

    public String getTrade()
    {
        return trade;
    }

    public void setTrade(String trade)
    {
        this.trade = trade;
    }

    public String getTradeN()
    {
        return tradeN;
    }

    public void setTradeN(String tradeN)
    {
        this.tradeN = tradeN;
    }

    public String getAvoidtrade()
    {
        return avoidtrade;
    }

    public void setAvoidtrade(String avoidtrade)
    {
        this.avoidtrade = avoidtrade;
    }

    public String getAvoidtradeN()
    {
        return avoidtradeN;
    }

    public void setAvoidtradeN(String avoidtradeN)
    {
        this.avoidtradeN = avoidtradeN;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getCityN()
    {
        return cityN;
    }

    public void setCityN(String cityN)
    {
        this.cityN = cityN;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public String getAvoidemp()
    {
        return avoidemp;
    }

    public void setAvoidemp(String avoidemp)
    {
        this.avoidemp = avoidemp;
    }

    public String getWorktime()
    {
        return worktime;
    }

    public void setWorktime(String worktime)
    {
        this.worktime = worktime;
    }

    public String getWorktimeN()
    {
        return worktimeN;
    }

    public void setWorktimeN(String worktimeN)
    {
        this.worktimeN = worktimeN;
    }

    public String getVacation()
    {
        return vacation;
    }

    public void setVacation(String vacation)
    {
        this.vacation = vacation;
    }

    public String getVacationN()
    {
        return vacationN;
    }

    public void setVacationN(String vacationN)
    {
        this.vacationN = vacationN;
    }

    public String getSalaryType()
    {
        return salaryType;
    }

    public void setSalaryType(String salaryType)
    {
        this.salaryType = salaryType;
    }

    public String getSalaryTypeN()
    {
        return salaryTypeN;
    }

    public void setSalaryTypeN(String salaryTypeN)
    {
        this.salaryTypeN = salaryTypeN;
    }

    public String getSalary0()
    {
        return salary0;
    }

    /**
     * The low and high bounds are set by separate calls, so between those calls the pair can hold
     * a mixed range. Read both only after both are set.
     */
    public void setSalary0(String salary0)
    {
        this.salary0 = salary0;
    }

    public String getSalary1()
    {
        return salary1;
    }

    public void setSalary1(String salary1)
    {
        this.salary1 = salary1;
    }

    public String getExperience()
    {
        return experience;
    }

    public void setExperience(String experience)
    {
        this.experience = experience;
    }

    public String getExperienceN()
    {
        return experienceN;
    }

    public void setExperienceN(String experienceN)
    {
        this.experienceN = experienceN;
    }

    public String getEducation()
    {
        return education;
    }

    public void setEducation(String education)
    {
        this.education = education;
    }

    public String getEducationN()
    {
        return educationN;
    }

    public void setEducationN(String educationN)
    {
        this.educationN = educationN;
    }

    public String getMajors()
    {
        return majors;
    }

    public void setMajors(String majors)
    {
        this.majors = majors;
    }

    public String getMajorsN()
    {
        return majorsN;
    }

    public void setMajorsN(String majorsN)
    {
        this.majorsN = majorsN;
    }

    public String getCompskill()
    {
        return compskill;
    }

    public void setCompskill(String compskill)
    {
        this.compskill = compskill;
    }

    public String getCompskillN()
    {
        return compskillN;
    }

    public void setCompskillN(String compskillN)
    {
        this.compskillN = compskillN;
    }

    public String getCertification()
    {
        return certification;
    }

    public void setCertification(String certification)
    {
        this.certification = certification;
    }

    public String getCertificationN()
    {
        return certificationN;
    }

    public void setCertificationN(String certificationN)
    {
        this.certificationN = certificationN;
    }

    public String getLang()
    {
        return lang;
    }

    public void setLang(String lang)
    {
        this.lang = lang;
    }

    public String getLangN()
    {
        return langN;
    }

    public void setLangN(String langN)
    {
        this.langN = langN;
    }

    public String getManagement()
    {
        return management;
    }

    public void setManagement(String management)
    {
        this.management = management;
    }

    public String getManagementN()
    {
        return managementN;
    }

    public void setManagementN(String managementN)
    {
        this.managementN = managementN;
    }

    public String getEfeature()
    {
        return efeature;
    }

    public void setEfeature(String efeature)
    {
        this.efeature = efeature;
    }

    public String getEfeatureN()
    {
        return efeatureN;
    }

    public void setEfeatureN(String efeatureN)
    {
        this.efeatureN = efeatureN;
    }

    public String getAvoidcorp()
    {
        return avoidcorp;
    }

    public void setAvoidcorp(String avoidcorp)
    {
        this.avoidcorp = avoidcorp;
    }

    public String getAvoiddrive()
    {
        return avoiddrive;
    }

    public void setAvoiddrive(String avoiddrive)
    {
        this.avoiddrive = avoiddrive;
    }

    public String getImmediately()
    {
        return immediately;
    }

    public void setImmediately(String immediately)
    {
        this.immediately = immediately;
    }

    public String getForeigner()
    {
        return foreigner;
    }

    public void setForeigner(String foreigner)
    {
        this.foreigner = foreigner;
    }

    /**
     * The accessors keep the field's upper-case spelling, so they are getOTC and setOTC.
     */
    public String getOTC()
    {
        return OTC;
    }

    public void setOTC(String OTC)
    {
        this.OTC = OTC;
    }

    /**
     * mnd2 and mnd64 are stored and returned unchanged, like the other single-value fields.
     */
    public String getMnd2()
    {
        return mnd2;
    }

    public void setMnd2(String mnd2)
    {
        this.mnd2 = mnd2;
    }

    public String getMnd64()
    {
        return mnd64;
    }

    public void setMnd64(String mnd64)
    {
        this.mnd64 = mnd64;
    }

    public String getCharacter8()
    {
        return character8;
    }

    /**
     * No check ties this value to any other field; the string is stored as given.
     */
    public void setCharacter8(String character8)
    {
        this.character8 = character8;
    }
}
