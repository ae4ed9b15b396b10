package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One school name suggested for the typed keyword. Both spellings of the key are read.
 */
public class SchoolKeyWordData implements Serializable {

    @SerializedName(value = "keyword", alternate = {"Keyword"})
    private String keyword = "";

    public String getKeyword() {
        return keyword;
    }
}
