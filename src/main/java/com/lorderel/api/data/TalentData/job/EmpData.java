package com.lorderel.api.data.TalentData.job;

import java.io.Serializable;

/**
 * Common part of a job posting as loaded (EmpDataOutput) and as saved (SaveEmpData). No screen in
 * this app edits a posting, so it binds no keys of its own.
 */
public class EmpData implements Serializable {

    /**
     * Copies the fields declared here from data; the subclasses copy their own after this.
     */
    public void clonedata(EmpData data) {
    }
}
