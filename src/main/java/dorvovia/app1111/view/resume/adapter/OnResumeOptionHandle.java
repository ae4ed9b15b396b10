/*
 * Callback for the rename and delete options that ResumeSelectAdapter forwards.
 */
package dorvovia.app1111.view.resume.adapter;

import com.lorderel.api.data.JobData.ResumeData;

public interface OnResumeOptionHandle {
    // 重新命名
    void renameResume(ResumeData resumeData);
    // 刪除履歷
    void delResume(ResumeData resumeData);
}
