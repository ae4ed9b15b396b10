package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Companies found by name for the hide list. The hide screen offers adding more only while fewer
 * than count companies are hidden. dataArrayList holds the matches, and is empty rather than null
 * when the key is absent.
 */
public class CompanyKeywordHideData implements Serializable {

    @SerializedName(value = "count", alternate = {"Count"})
    private int count;

    @SerializedName(value = "dataArrayList", alternate = {"DataArrayList", "data", "Data"})
    private ArrayList<CompanyData> dataArrayList = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public ArrayList<CompanyData> getDataArrayList() {
        return dataArrayList;
    }
}
