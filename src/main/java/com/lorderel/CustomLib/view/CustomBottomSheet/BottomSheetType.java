/*
 * Integer constants that pick which layout variant CustomBottomSheet sets up when it is
 * constructed.
 */
package com.lorderel.CustomLib.view.CustomBottomSheet;

public class BottomSheetType {
    public final static int ANY_VIEW_CUSTOM = 0;
    public final static int ONE_COUNT_RECYCLER = 1;
    public final static int TWO_COUNTS_RECYCLER = 2;
    public final static int ANY_VIEW_CUSTOM_NO_CHECK_BUTTON = 4;
}
