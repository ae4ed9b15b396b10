/*
 * Holds the two list-type codes, single as 1 and multiple as 2.
 */
package com.lorderel.CustomLib.view.MultiPicker;

public class MultiPickerListType {

	public static int TYPE_LIST_SINGLE = 1;
	public static int TYPE_LIST_MULTIPLE = 2;

}
