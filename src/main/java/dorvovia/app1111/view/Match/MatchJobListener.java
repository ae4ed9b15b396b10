package dorvovia.app1111.view.Match;

import com.lorderel.api.data.JobData.ResumeMatchData;

public interface MatchJobListener {
    /**
     * Receives the match conditions saved on the job filter page.
     */
    void OnMatchSelectCallBack(ResumeMatchData data);
}
