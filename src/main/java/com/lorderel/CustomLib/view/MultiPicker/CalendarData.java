/*
 * Holds a picker's date values as strings: the start and end of the allowed span, a preselected
 * date, a second date for a range, and a list of dates meant for callers, plus a mode flag.
 * Nothing here checks the string format, orders the dates or links the flag to the other fields.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import java.util.ArrayList;

public class CalendarData {
    private String startDate; //開始日期
    private String selectDate; //預設選中日期
    private String endDate; //結束日期
    private ArrayList<String> outputDate;    //給外部使用的日期陣列
    private String selectDate2; //日期範圍第二天
    private boolean selectMode;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public ArrayList<String> getOutputDate() {
        return outputDate;
    }

    /**
     * Keeps the list reference passed in, so later changes to that list by the caller show through
     * the getter.
     */
    public void setOutputDate(ArrayList<String> outputDate) {
        this.outputDate = outputDate;
    }

    public String getSelectDate2() {
        return selectDate2;
    }

    public void setSelectDate2(String selectDate2) {
        this.selectDate2 = selectDate2;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
