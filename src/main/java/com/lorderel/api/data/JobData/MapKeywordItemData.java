/*
 * Holds a map search keyword with its district type and coordinates, filled by Gson from JSON. lat
 * and lng are kept as strings, so callers must parse them before using them as numbers. time has
 * no annotation, so Gson matches it by the field name as spelled, and it is the only field with a
 * setter.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MapKeywordItemData implements Serializable {

    @SerializedName("districtType")
    private String districtType;
    @SerializedName("keyword")
    private String keyword;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    private long time;

    /**
     * The explicit no-arg constructor gives Gson a normal way to create instances before it fills
     * the fields.
     */
    public MapKeywordItemData() {
    }


    public String getDistrictType() {
        return districtType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
