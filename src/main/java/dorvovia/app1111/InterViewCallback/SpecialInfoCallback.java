/*
 * Passes one BasicInfoData object back to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.resume.data.BasicInfoData;

public interface SpecialInfoCallback {
    void specialCallback(BasicInfoData data);
}
