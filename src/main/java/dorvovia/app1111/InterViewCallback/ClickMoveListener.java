/*
 * Hands a single string to the implementer when the event fires.
 */
package dorvovia.app1111.InterViewCallback;

public interface ClickMoveListener {
     void onClickMove(String callback);
}
