/*
 * Holds a work-experience summary (a number, its text form and a list of WorkDetailInfo entries).
 * Equality and hashing both come from the object's Gson JSON, so two instances match exactly when
 * they serialize to the same string.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.WorkDetailInfo;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkExperienceData implements Serializable, Cloneable {

    private int experience;

    private String experienceN;

    /**
     * The list starts empty, but the setter stores whatever reference it is given, including null.
     */
    private ArrayList<WorkDetailInfo> tDetail1Corp = new ArrayList<>();

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getExperienceN() {
        return experienceN;
    }

    public void setExperienceN(String experienceN) {
        this.experienceN = experienceN;
    }

    public ArrayList<WorkDetailInfo> getDetailCorpList() {
        return tDetail1Corp;
    }

    public void setDetailCorpList(ArrayList<WorkDetailInfo> tDetail1Corp) {
        this.tDetail1Corp = tDetail1Corp;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same tDetail1Corp list and
        // its entries with this object.
        return super.clone();
    }

    @Override
    public boolean equals(Object object) {

        LogInfo.i("debug", "=======> 1");

        // The LogInfo calls only trace progress; the result depends solely on whether the two JSON
        // strings are identical.
        if (object != null && object instanceof WorkExperienceData) {
            LogInfo.i("debug", "=======> 2");
            WorkExperienceData data = (WorkExperienceData) object;
            Gson gson = new Gson();
            String strObj1 = gson.toJson(this);
            String strObj2 = gson.toJson(data);
            LogInfo.i("debug", "=======> 3");
            if (strObj1.equals(strObj2)) {
                LogInfo.i("debug", "=======> 4");
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This hashes the same JSON that equals compares, which keeps the two consistent, but
        // changing a field changes the hash.
        return new Gson().toJson(this).hashCode();
    }

}
