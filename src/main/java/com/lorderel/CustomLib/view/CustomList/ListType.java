package com.lorderel.CustomLib.view.CustomList;

/**
 * Row style codes compared by CustomAdapter and CustomListView; only TYPE_NORMAL is acted on.
 */
public class ListType {
    public static int TYPE_NORMAL = 1;
    public static int TYPE_SP = 2;

}
