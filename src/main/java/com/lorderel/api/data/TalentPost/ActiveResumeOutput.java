/*
 * Reply holding a list of ResumesData plus total and newCnt counts, extending BaseOutput and
 * exposed through getters only.
 */
package com.lorderel.api.data.TalentPost;

import com.lorderel.api.data.TalentData.ResumesData;

import java.util.ArrayList;

public class ActiveResumeOutput
        extends BaseOutput {
    private ArrayList<ResumesData> ActiveResumes;
    private int newCnt;
    private int total;

    public ArrayList<ResumesData> getActiveResumes() {
        return this.ActiveResumes;
    }

    public int getTotal() {
        return this.total;
    }

    public int getNewCnt() {
        return this.newCnt;
    }
}
