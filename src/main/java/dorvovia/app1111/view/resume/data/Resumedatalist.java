/*
 * Serializable wrapper around a list of ResumeData. Nothing here assigns the list, so the getter
 * returns whatever was filled in from outside, or null.
 */
package dorvovia.app1111.view.resume.data;

import com.lorderel.api.data.JobData.ResumeData;

import java.io.Serializable;
import java.util.ArrayList;

public class Resumedatalist implements Serializable {
    private ArrayList<ResumeData> resumeDataArrayList;

    public ArrayList<ResumeData> getResumeDataArrayList() {
        return resumeDataArrayList;
    }
}
