/*
 * Holds seven values that the constructor sets; afterwards only eName can change, through
 * seteName. Several getter names differ from their fields, e.g. getRole returns tRole, getGuid
 * returns tGid and getSnapShotGuid returns SnapShot.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class SearchDetailPost implements Serializable {

    private int tNo;
    private int rNo;
    private int eNo;
    private int tRole;
    private String tGid;
    private String SnapShot;
    private String eName;

    public SearchDetailPost(int tNo, int rNo, int eNo, int tRole, String tGid, String SnapShot, String eName) {
        this.tNo = tNo;
        this.rNo = rNo;
        this.eNo = eNo;
        this.tRole = tRole;
        this.tGid = tGid;
        this.SnapShot = SnapShot;
        this.eName = eName;
    }

    public int getTNo() {
        return tNo;
    }

    public int getRNo() {
        return rNo;
    }

    public int getENo() {
        return eNo;
    }

    public int getRole() {
        return tRole;
    }

    public String getGuid() {
        return tGid;
    }

    public String getSnapShotGuid() {
        return SnapShot;
    }

    public String getEName() {
        return eName;
    }

    public void seteName(String name){
        this.eName = name;
    }
}
