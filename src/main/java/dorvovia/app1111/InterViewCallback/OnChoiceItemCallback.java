/*
 * Delivers one recommended item from NewHomeRecommedData to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.NewHomeRecommedData;

public interface OnChoiceItemCallback {
    void onChoiceItemCallback(NewHomeRecommedData.RecommedItem item);
}
