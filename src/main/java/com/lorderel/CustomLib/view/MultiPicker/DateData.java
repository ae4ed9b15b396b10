/*
 * Plain holder for a Date, three long date values and an output string, with no checks or
 * conversions between them.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import java.util.Date;

public class DateData {

    private Date defultDate;
    private long selectDate;
    private long startDate;
    private long endDate;
    private String outputDate;

    public DateData(){

    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(long selectDate) {
        this.selectDate = selectDate;
    }

    /**
     * Despite sharing its name with the long setter, this overload stores the Date that
     * getDefultDate returns and leaves selectDate unchanged.
     */
    public void setSelectDate(Date date){
        this.defultDate=date;
    }

    public Date getDefultDate() {
        return defultDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getOutputDate() {
        return outputDate;
    }

    public void setOutputDate(String outputDate) {
        this.outputDate = outputDate;
    }
}
