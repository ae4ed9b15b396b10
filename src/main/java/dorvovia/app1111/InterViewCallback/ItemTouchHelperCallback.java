/*
 * Move reports the source and target positions; dismiss reports only the dismissed item's
 * position.
 */
package dorvovia.app1111.InterViewCallback;

public interface ItemTouchHelperCallback {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
