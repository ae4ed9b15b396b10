/*
 * Search criteria with paging. The short constructor fills the extended criteria with empty
 * strings and zeros and chains to the full one. setFilterCondition sets a separate group of five
 * filters that otherwise stay null or 0. setPage lets one instance be reused for later pages with
 * all other criteria unchanged.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class SearchInfo implements Serializable {

    private int Page;
    private int PageSize;
    private int tRole;
    private String KeyWords;
    private String WorkCitys;
    private String Dutys;
    private int Grade;
    private int AgeStart;
    private int AgeEnd;
    private int Sex;
    private String Lives;
    private String Majors;
    private String DutyX;
    private String DutyEx;
    private String DutyRes;
    private String TradeEx;
    /**
     * Two int fields declared on one line; the full constructor fills them from M_Character and
     * M_TradeAllFit.
     */
    private int Character, TradeAllFit;

    /**
     * These five fields are set only by setFilterCondition and have no getters. Until that call,
     * tName is null and the four ints are 0.
     */
    private String tName;
    private int GoodMan;
    private int Pic;
    private int Memoir;
    private int Star;

    /**
     * Delegates with six empty strings and two zeros, so Lives through TradeEx become "" rather
     * than null and Character and TradeAllFit become 0. The setFilterCondition fields stay unset.
     */
    public SearchInfo(int Page, int PageSize, int tRole, String KeyWords, String WorkCitys, String Dutys, int Grade, int AgeStart, int AgeEnd, int Sex) {
        this(Page, PageSize, tRole, KeyWords, WorkCitys, Dutys, Grade, AgeStart, AgeEnd, Sex, "", "", "", "", "","",0,0);
    }

    /**
     * No range checks are made: AgeStart may exceed AgeEnd, and every value is stored as given.
     */
    public SearchInfo(int Page, int PageSize, int tRole, String KeyWords, String WorkCitys, String Dutys, int Grade, int AgeStart, int AgeEnd, int Sex, String Lives,String Majors, String DutyX, String DutyEx, String DutyRes, String TradeEx, int M_Character, int M_TradeAllFit) {
        this.Page = Page;
        this.PageSize = PageSize;
        this.tRole = tRole;
        this.KeyWords = KeyWords;
        this.WorkCitys = WorkCitys;
        this.Dutys = Dutys;
        this.Grade = Grade;
        this.AgeStart = AgeStart;
        this.AgeEnd = AgeEnd;
        this.Sex = Sex;
        this.Lives = Lives;
        this.Majors = Majors;
        this.DutyX = DutyX;
        this.DutyEx = DutyEx;
        this.DutyRes = DutyRes;
        this.TradeEx = TradeEx;
        this.Character = M_Character;
        this.TradeAllFit = M_TradeAllFit;
    }

    /**
     * Overwrites all five fields together, so changing one filter means passing the others again.
     * The Picture parameter is stored in Pic.
     */
    public void setFilterCondition(String name, int GoodMan, int Picture, int Memoir, int Star) {
        this.tName = name;
        this.GoodMan = GoodMan;
        this.Pic = Picture;
        this.Memoir = Memoir;
        this.Star = Star;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    public int getPage() {
        return Page;
    }

    public int getPageSize() {
        return PageSize;
    }

    public int getRole() {
        return tRole;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public String getWorkCitys() {
        return WorkCitys;
    }

    public String getDutys() {
        return Dutys;
    }

    public int getAgeStart() {
        return AgeStart;
    }

    public int getGrade() {
        return Grade;
    }

    public int getAgeEnd() {
        return AgeEnd;
    }

    public int getSex() {
        return Sex;
    }

    /**
     * Returns the same field as getRole, so either name gives tRole.
     */
    public int gettRole(){
        return tRole;
    }

    public String getLives() {
        return Lives;
    }

    public String getMajors() {
        return Majors;
    }

    public String getDutyX() {
        return DutyX;
    }

    public String getDutyEx() {
        return DutyEx;
    }

    public String getDutyRes() {
        return DutyRes;
    }

    public String getTradeEx() {
        return TradeEx;
    }

    public int getCharacter() {
        return Character;
    }

    public int getTradeAllFit() {
        return TradeAllFit;
    }
}
