/*
 * Host callbacks for resume actions: three take a ResumeData, one takes an index with an active
 * flag, and one takes a create flag.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ResumeData;

public interface ChangeResumeListener {
    void showResumeWebView(ResumeData resumeData);
    void deleteResume(ResumeData resumeData);
    void reNameResume(ResumeData resumeData);
    void swithChange(int position, boolean active);
    void gotoDetail(boolean isCreate);
}
