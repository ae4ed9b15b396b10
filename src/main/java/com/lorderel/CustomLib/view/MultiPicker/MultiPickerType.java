/*
 * Holds the codes for the four tab kinds, 1 to 4: list, calculator, date picker and calendar.
 */
package com.lorderel.CustomLib.view.MultiPicker;

public class MultiPickerType {
	
	public static int TAB_PICKER_TYPE_LIST = 1;
	public static int TAB_PICKER_TYPE_CALCULATOR = 2;
	public static int TAB_PICKER_TYPE_DATEPICKER = 3;
	public static int TAB_PICKER_TYPE_CALENDAR = 4;
	
}
