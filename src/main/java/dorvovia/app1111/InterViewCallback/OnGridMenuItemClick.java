/*
 * Reports the clicked grid menu position as an int.
 */
package dorvovia.app1111.InterViewCallback;

public interface OnGridMenuItemClick {
    void OnItemClick(int position);
}
