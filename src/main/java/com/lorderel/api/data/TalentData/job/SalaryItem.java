/*
 * Holds one salary entry read from JSON. @SerializedName binds each field to its JSON key, and the
 * class offers only getters, so its values come only from deserialization.
 */
package com.lorderel.api.data.TalentData.job;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * With no setters and no declared constructor, a reflective reader such as Gson fills the private
 * fields. Any key missing from the JSON leaves its field at 0 or null.
 */
public class SalaryItem
        implements Serializable {
    @SerializedName("DutyArray")
    private List<Integer> DutyArray;
    @SerializedName("DutyDisplay")
    private int DutyDisplay;
    @SerializedName("HideMin")
    private int HideMin;
    @SerializedName("HideTip")
    private String HideTip;
    @SerializedName("Max")
    private int Max;
    @SerializedName("Min")
    private int Min;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Type")
    private int Type;
    @SerializedName("Unit")
    private String Unit;

    public int getType() {
        return this.Type;
    }

    public String getName() {
        return this.Name;
    }

    public int getMin() {
        return this.Min;
    }

    public int getMax() {
        return this.Max;
    }

    public int getHideMin() {
        return this.HideMin;
    }

    public String getHideTip() {
        return this.HideTip;
    }

    public String getUnit() {
        return this.Unit;
    }

    public int getDutyDisplay() {
        return this.DutyDisplay;
    }

    /**
     * Returns the list reference held by this item, so a caller that changes the list changes this
     * item's state.
     */
    public List<Integer> getDutyArray() {
        return this.DutyArray;
    }
}
