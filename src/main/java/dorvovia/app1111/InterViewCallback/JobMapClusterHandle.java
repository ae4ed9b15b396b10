package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.JobData;

public interface JobMapClusterHandle {
    /**
     * Receives the job tapped in a map cluster list and its position.
     */
    void onClickJobClusterItem(JobData jobData, int position);
}
