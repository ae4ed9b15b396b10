/*
 * Wraps one list of newUnitItem entries under the JSON key "list"; the list is null until Gson or
 * setList fills it.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class newUnitData implements Serializable {

    @SerializedName("list")
    private ArrayList<newUnitItem> jobSupplyMain;

    public newUnitData() {
    }

    public ArrayList<newUnitItem> getList() {
        return jobSupplyMain;
    }

    public void setList(ArrayList<newUnitItem> jobSupplyMain) {
        this.jobSupplyMain = jobSupplyMain;
    }
}
