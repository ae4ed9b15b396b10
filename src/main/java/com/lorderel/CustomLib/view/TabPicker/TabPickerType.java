/*
 * Numbers five picker modes from 1 to 5 as int fields. TabPickerInfo.clear sets its type to -1,
 * outside this range.
 */
package com.lorderel.CustomLib.view.TabPicker;

public class TabPickerType {
    public static int TAB_PICKER_TYPE_LIST_SINGLE = 1;          //single
    public static int TAB_PICKER_TYPE_LIST_MULTIPLE = 2;        //Multiple
    public static int TAB_PICKER_TYPE_LIST_CALCULATOR = 3;      //calculator
    public static int TAB_PICKER_TYPE_LIST_DATEPICKER = 4;      //datepicker
    public static int TAB_PICKER_TYPE_LIST_CALENDAR = 5;        //calendar
}
