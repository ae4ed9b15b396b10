/*
 * Plain serializable holder for one experience entry: two text values and a whole-month count,
 * each with an unchecked getter and setter. Until set, the strings read as null and the month
 * count as 0.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class ExtraExpInfo implements Serializable {
    private String expName;//行業
    private String expPositionName;//職位
    private int expMonths;//幾個月

    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public String getExpPositionName() {
        return expPositionName;
    }

    public void setExpPositionName(String expPositionName) {
        this.expPositionName = expPositionName;
    }

    public int getExpMonths() {
        return expMonths;
    }

    public void setExpMonths(int expMonths) {
        this.expMonths = expMonths;
    }
}
