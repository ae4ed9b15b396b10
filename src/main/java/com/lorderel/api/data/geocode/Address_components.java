package com.lorderel.api.data.geocode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One address component of a geocode result, e.g. a district or a city, with the kinds it is
 * (such as administrative_area_level_1) in types.
 */
public class Address_components implements Serializable {

    @SerializedName("long_name")
    private String long_name = "";

    @SerializedName("short_name")
    private String short_name = "";

    @SerializedName("types")
    private ArrayList<String> types = new ArrayList<>();

    public String getLong_name() {
        return long_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public ArrayList<String> getTypes() {
        return types;
    }
}
