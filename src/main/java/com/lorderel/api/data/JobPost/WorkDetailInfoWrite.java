/*
 * Serializable set of twenty corp_ fields, each with a plain getter and setter that store the
 * value without checks. Coded values and amounts are ints, while the organ, position, duty, month,
 * dates and description are Strings. WorkDetailInfo extends this class with String companions for
 * several of these fields, so serializing either type writes all of these values.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class WorkDetailInfoWrite implements Serializable {
    /**
     * Int fields are left at Java's default, so an unset value reads as 0 and cannot be told apart
     * from a code or amount that really is 0.
     */
    private int corp_role;//公司性质
    private int corp_onjob;//是否為應徵者本人
    private int corp_hidden;//投遞公司時，是否允許顯示
    /**
     * String fields start as empty strings, so getters return "" rather than null until a setter
     * stores null.
     */
    private String corp_organ = "";//公司抬頭
    private int corp_trade;//行業類別
    private int corp_city;//公司縣市別
    private String corp_position = "";//職稱
    private String corp_duty = "";//在職工作說明
    /**
     * Held as text, so nothing here parses it or checks that it is a number.
     */
    private String corp_month = "";//工作年資(填入) -- 僅刊登於履歷
    /**
     * Start and end dates are free text; no format is enforced and nothing checks that the end
     * comes after the start.
     */
    private String corp_sdate = "";//在職起始日(填入) -- 僅刊登於履歷
    private String corp_edate = "";//在職結束日(填入) -- 僅刊登於履歷
    /**
     * Any int is accepted, including negatives; corp_salary_year, corp_salary_hidden and the
     * salary type, months and bonus fields are stored independently, and no method derives one
     * from another.
     */
    private int corp_salary;//薪資「應徵職業」 -- 僅刊登於履歷
    private int corp_salary_year;
    private int corp_salary_hidden;
    private String corp_descript = "";//上班日和上班時間 -- 僅刊登於履歷
    private int corp_scale;//公司性質 -- 僅刊登於履歷
    private int corp_salary_type;//薪水種類(填入) -- 僅刊登於履歷
    private int corp_salary_months;//薪水發放月數(填入) -- 僅刊登於履歷
    private int corp_salary_bonus;//薪水其他獎金(填入) -- 僅刊登於履歷
    private int corp_staff;// 需求人數

    public int getCorp_role() {
        return corp_role;
    }

    public void setCorp_role(int corp_role) {
        this.corp_role = corp_role;
    }

    public int getCorp_onjob() {
        return corp_onjob;
    }

    public void setCorp_onjob(int corp_onjob) {
        this.corp_onjob = corp_onjob;
    }

    public int getCorp_hidden() {
        return corp_hidden;
    }

    public void setCorp_hidden(int corp_hidden) {
        this.corp_hidden = corp_hidden;
    }

    public String getCorp_organ() {
        return corp_organ;
    }

    public void setCorp_organ(String corp_organ) {
        this.corp_organ = corp_organ;
    }

    public int getCorp_trade() {
        return corp_trade;
    }

    public void setCorp_trade(int corp_trade) {
        this.corp_trade = corp_trade;
    }

    public int getCorp_city() {
        return corp_city;
    }

    public void setCorp_city(int corp_city) {
        this.corp_city = corp_city;
    }

    public String getCorp_position() {
        return corp_position;
    }

    public void setCorp_position(String corp_position) {
        this.corp_position = corp_position;
    }

    public String getCorp_sdate() {
        return corp_sdate;
    }

    public void setCorp_sdate(String corp_sdate) {
        this.corp_sdate = corp_sdate;
    }

    public String getCorp_edate() {
        return corp_edate;
    }

    public void setCorp_edate(String corp_edate) {
        this.corp_edate = corp_edate;
    }

    public int getCorp_salary() {
        return corp_salary;
    }

    public void setCorp_salary(int corp_salary) {
        this.corp_salary = corp_salary;
    }

    public int getCorp_salary_year() {
        return corp_salary_year;
    }

    public void setCorp_salary_year(int corp_salary_year) {
        this.corp_salary_year = corp_salary_year;
    }

    public int getCorp_salary_hidden() {
        return corp_salary_hidden;
    }

    public void setCorp_salary_hidden(int corp_salary_hidden) {
        this.corp_salary_hidden = corp_salary_hidden;
    }

    public String getCorp_descript() {
        return corp_descript;
    }

    public void setCorp_descript(String corp_descript) {
        this.corp_descript = corp_descript;
    }

    public int getCorp_scale() {
        return corp_scale;
    }

    public void setCorp_scale(int corp_scale) {
        this.corp_scale = corp_scale;
    }

    public int getCorp_staff() {
        return corp_staff;
    }

    public void setCorp_staff(int corp_staff) {
        this.corp_staff = corp_staff;
    }

    public String getCorp_duty() {
        return corp_duty;
    }

    public void setCorp_duty(String corp_duty) {
        this.corp_duty = corp_duty;
    }


	/**
	 * The corp_month accessors sit apart from the other getters but behave the same way: a direct
	 * read and write of the String field.
	 */
	public String getCorp_month() {
		return corp_month;
	}


	public void setCorp_month(String corp_month) {
		this.corp_month = corp_month;
	}


	public int getCorp_salary_type() {
		return corp_salary_type;
	}


	public void setCorp_salary_type(int corp_salary_type) {
		this.corp_salary_type = corp_salary_type;
	}


	public int getCorp_salary_months() {
		return corp_salary_months;
	}


	public void setCorp_salary_months(int corp_salary_months) {
		this.corp_salary_months = corp_salary_months;
	}


	public int getCorp_salary_bonus() {
		return corp_salary_bonus;
	}


	public void setCorp_salary_bonus(int corp_salary_bonus) {
		this.corp_salary_bonus = corp_salary_bonus;
	}
}
