/*
 * Single-method callback through which a résumé list hands back one ResumeData.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ResumeData;

public interface ResumeListListener {
    /**
     * Receives the tapped résumé.
     */
    void onDataCallback(ResumeData resumeData);
}
