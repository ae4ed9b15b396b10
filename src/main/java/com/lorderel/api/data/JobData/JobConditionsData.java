/*
 * Holds the conditions of a job posting or application: applicant role and name, gender, salary
 * kind and range, rest-day and working-day settings, start delay, expiry, job and category codes,
 * area and dispatch type. Most settings come as a pair, a code field and a matching display-name
 * field ending in N. The class keeps each pair by itself and never derives one value from the
 * other. There is no constructor and there are no annotations, so strings start null and ints
 * start 0 until set.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class JobConditionsData implements Serializable {
    /**
     * role and roleN are written by separate setters, so a caller changing the code must also set
     * the matching name, or the two will disagree. The same holds for every code/N pair below.
     */
    private int role;               //應徵身份
    private String roleN;           //應徵身份名稱
    /**
     * The getter and setter are spelled getrName and setrName, following the field's lowercase
     * first letter.
     */
    private String rName;           //報名姓名
    private String mnd;             //性別
    private String mndN;            //性別名稱
    /**
     * Salary kind is an int code, while its display name is a separate string.
     */
    private int salaryType;         //薪水性質
    private String  salaryTypeN;    //薪水性質名稱
    /**
     * Nothing checks that salary0 is at most salary1, or that either is positive. Both read 0
     * until set, so an unset range looks like 0 to 0.
     */
    private int salary0;            //薪資區間（底）
    private int salary1;            //薪資區間（頂）
    private String worktime;        //休假方式
    private String worktimeN;       //休假方式名稱
    /**
     * A plain int with no unit conversion here, left at 0 when never set.
     */
    private int hireToOnboard;      //到職時間
    private String vacation;        //上班日
    private String vacationN;       //上班日顯示字串
    /**
     * Kept as a string; nothing here parses it into a date or compares it with the current time.
     */
    private String expire;          //有效期限
    /**
     * position0 and position0_des are independent strings, and setting one never clears or checks
     * the other.
     */
    private String position0;       //工作人事代號
    private String position0_des;   //工作人事代號其他說明
    /**
     * Main and sub category are stored as separate code and name pairs. This class does not check
     * that a duty code belongs to the chosen trade.
     */
    private String trade;           //主類別
    private String tradeN;          //主類別名稱
    private String duty;            //子類別
    private String dutyN;           //子類別名稱
    /**
     * The area code and its name are free strings with no validation against any list.
     */
    private String city;            //工作地區
    private String cityN;           //工作地區名稱
    /**
     * The dispatch type is an int code paired with its name string, and it defaults to 0.
     */
    private int dispatch;           //派遣類別
    private String dispatchN;       //派遣類別名稱

    /**
     * A setter here only stores its argument, with no trimming, null check or range check.
     */
    public int getRole() {
        return role;
    }
    public void setRole(int role) {
        this.role = role;
    }

    public String getRoleN() {
        return roleN;
    }

    public void setRoleN(String roleN) {
        this.roleN = roleN;
    }

    public String getrName() {
        return this.rName;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public String getMnd() {
        return this.mnd;
    }

    public void setMnd(String mnd) {
        this.mnd = mnd;
    }

    public String getMndN() {
        return this.mndN;
    }

    public void setMndN(String mndN) {
        this.mndN = mndN;
    }

    public int getSalaryType() {
        return this.salaryType;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public String getSalaryTypeN() {
        return this.salaryTypeN;
    }

    public void setSalaryTypeN(String salaryTypeN) {
        this.salaryTypeN = salaryTypeN;
    }

    public int getSalary0() {
        return this.salary0;
    }

    public void setSalary0(int salary0) {
        this.salary0 = salary0;
    }

    public int getSalary1() {
        return this.salary1;
    }

    public void setSalary1(int salary1) {
        this.salary1 = salary1;
    }

    public String getWorktime() {
        return this.worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getWorktimeN() {
        return this.worktimeN;
    }

    public void setWorktimeN(String worktimeN) {
        this.worktimeN = worktimeN;
    }

    public String getExpire() {
        return this.expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getPosition0() {
        return this.position0;
    }

    public void setPosition0(String position0) {
        this.position0 = position0;
    }

    public String getPosition0_des() {
        return this.position0_des;
    }

    public void setPosition0_des(String position0_des) {
        this.position0_des = position0_des;
    }

    public String getTrade() {
        return this.trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getTradeN() {
        return this.tradeN;
    }

    public void setTradeN(String tradeN) {
        this.tradeN = tradeN;
    }

    public String getDuty() {
        return this.duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDutyN() {
        return this.dutyN;
    }

    public void setDutyN(String dutyN) {
        this.dutyN = dutyN;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityN() {
        return this.cityN;
    }

    public void setCityN(String cityN) {
        this.cityN = cityN;
    }

    /**
     * The working-day pair is declared among the early fields but accessed here. Like the other
     * pairs, its code and display string are set separately.
     */
    public String getVacation() {
        return this.vacation;
    }

    public void setVacation(String vacation) {
        this.vacation = vacation;
    }

    public String getVacationN() {
        return this.vacationN;
    }

    public void setVacationN(String vacationN) {
        this.vacationN = vacationN;
    }

    /**
     * Returns the stored int unchanged; 0 means never set or set to 0.
     */
    public int getHireToOnboard() {
        return this.hireToOnboard;
    }

    public void setHireToOnboard(int hireToOnboard) {
        this.hireToOnboard = hireToOnboard;
    }

    /**
     * Returns the dispatch code; the matching display text is read through getDispatchN.
     */
    public int getDispatch() {
        return this.dispatch;
    }

    public void setDispatch(int dispatch) {
        this.dispatch = dispatch;
    }

    public String getDispatchN() {
        return this.dispatchN;
    }

    public void setDispatchN(String dispatchN) {
        this.dispatchN = dispatchN;
    }
}
