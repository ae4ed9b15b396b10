/*
 * Salary option made of a number and a description, plus min, max, unit and role, all mapped from
 * JSON keys by @SerializedName.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalaryTypeData implements Serializable {

    @SerializedName("min")
    private int min;
    @SerializedName("max")
    private int max;
    @SerializedName("unit")
    private String unit;
    @SerializedName("role")
    private int role;
    @SerializedName("no")
    private int no;
    @SerializedName("des")
    private String des;

    /**
     * This is the only constructor. Code that calls it sets just no and des, leaving min, max and
     * role at 0 and unit at null. Gson, finding no no-arg constructor, builds instances without
     * running it and fills the fields straight from JSON.
     */
    public SalaryTypeData(int no, String des) {
        this.no = no;
        this.des = des;
    }

    public int getNo() {
        return no;
    }

    public String getDes() {
        return des;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getUnit() {
        return unit;
    }

    public int getRole() {
        return role;
    }

}
