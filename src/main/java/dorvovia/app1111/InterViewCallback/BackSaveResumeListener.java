/*
 * A single no-argument callback, so the event carries no data to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

public interface BackSaveResumeListener {
    void backSaveResumeListener();
}
