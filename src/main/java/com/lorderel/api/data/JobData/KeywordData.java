package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One suggested search keyword. Both spellings of the key are read.
 */
public class KeywordData implements Serializable {

    @SerializedName(value = "keyword", alternate = {"Keyword"})
    private String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
