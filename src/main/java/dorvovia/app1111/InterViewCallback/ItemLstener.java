/*
 * Reports an item position to the implementer as a single int.
 */
package dorvovia.app1111.InterViewCallback;

public interface ItemLstener {
    void ItemListener(int position);
}
