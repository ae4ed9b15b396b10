/*
 * Request pairing an eNo and an eRole with a position text and a work city number, sent under the
 * keys eNo, eRole, Position and WorkCityNo. Every field has both a getter and a setter.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpCityPosPost
        implements Serializable {
    @SerializedName("eNo")
    private int eNo;
    @SerializedName("eRole")
    private int eRole;
    @SerializedName("Position")
    private String position;
    @SerializedName("WorkCityNo")
    private int workCityNo;

    /**
     * The constructor fills all four fields. The setters let one instance be reused by changing
     * single values before it is sent again.
     */
    public EmpCityPosPost(int eNo, int eRole, String position, int workCityNo) {
        this.eNo = eNo;
        this.eRole = eRole;
        this.position = position;
        this.workCityNo = workCityNo;
    }

    public int geteNo() {
        return this.eNo;
    }

    public void seteNo(int eNo) {
        this.eNo = eNo;
    }

    public int geteRole() {
        return this.eRole;
    }

    public void seteRole(int eRole) {
        this.eRole = eRole;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getWorkCityNo() {
        return this.workCityNo;
    }

    public void setWorkCityNo(int workCityNo) {
        this.workCityNo = workCityNo;
    }
}
