/*
 * Single-method callback that hands the chosen country back to its listener.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseOptionType;

public interface OnChooseNationCallBack {
    /**
     * Receives the chosen country.
     */
    void countryChooseCallBack(BaseOptionType type);
}
