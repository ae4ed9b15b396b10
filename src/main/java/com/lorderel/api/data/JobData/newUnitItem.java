package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One unit of the job-supply list: its name, the page its "more" link opens, and its articles.
 * jobSupplySub is empty rather than null when the key is absent.
 */
public class newUnitItem implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("web")
    private String web;

    @SerializedName("jobSupplySub")
    private ArrayList<ContentItemNew> jobSupplySub = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getWeb() {
        return web;
    }

    public ArrayList<ContentItemNew> getJobSupplySub() {
        return jobSupplySub;
    }
}
