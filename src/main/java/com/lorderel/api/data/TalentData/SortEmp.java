/*
 * Holds one job row read through Gson, using boxed Integer fields, with getters for eNo, eRole and
 * Hit.
 */
package com.lorderel.api.data.TalentData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SortEmp implements Serializable {
    @SerializedName("eNo")
    private Integer eNo;
    @SerializedName("Position")
    private String Position;
    @SerializedName("WorkCity")
    private String WorkCity;
    @SerializedName("WorkCityNo")
    private Integer WorkCityNo;
    @SerializedName("eRole")
    private Integer eRole;
    @SerializedName("DeadLine")
    private String DeadLine;
    @SerializedName("Hit")
    private Integer Hit;
    @SerializedName("UpdateID")
    private String UpdateID;
    @SerializedName("mConfirmed")
    private Integer mConfirmed;

    /**
     * An absent key leaves these Integer fields null, so unboxing geteNo(), geteRole() or getHit()
     * into an int then throws NullPointerException.
     */
    public Integer geteNo() {
        return eNo;
    }

    public Integer geteRole() {
        return eRole;
    }

    public Integer getHit() {
        return Hit;
    }
}
