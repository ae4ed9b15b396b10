/*
 * Passes a training item and its list position to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.TrainingData;

public interface TrainingListener {
    void TrainingListener(TrainingData.TrainingItem data, int position);
}
