/*
 * Passes either a URL string or an integer for a same-list display to the implementer.
 */
package dorvovia.app1111.InterViewCallback;

public interface DetailConentCallback {
    void DetailConentCallback(String strurl);
    void ShowSameList(int data);
}
