/*
 * Passes a resume ID string to the implementer for filtering.
 */
package dorvovia.app1111.InterViewCallback;

public interface MapFilterResumeCallBack {
    void OnFilterResumeCallBack(String resumeID);
}
