/*
 * Holds the autobiography text, read from the JSON key memoir, and a list of ReferenceData
 * recommendations.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AutobiographyData implements Serializable {

    @SerializedName("memoir")
    private String autobiography;

    /**
     * Has no SerializedName, so Gson maps it by the field name tDetail1Propose; it is null until
     * set.
     */
    private ArrayList<ReferenceData> tDetail1Propose;


    public String getAutobiography() {
        return autobiography;
    }

    public void setAutobiography(String autobiography) {
        this.autobiography = autobiography;
    }

    // 推薦資訊
    public ArrayList<ReferenceData> getDetail1Propose() {
        return tDetail1Propose;
    }

    /**
     * Stores the list as given, without copying it.
     */
    public void setDetail1Propose(ArrayList<ReferenceData> tDetail1Propose) {
        this.tDetail1Propose = tDetail1Propose;
    }

}
