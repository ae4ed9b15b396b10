/*
 * Defines two no-argument callbacks that a MultiSingleCallBack receiver can invoke.
 */
package com.lorderel.CustomLib.view.MultiPicker;

public  interface OnCheckListener{
	public void checkbackpicker();
	public void noNextKeyboard();
}
