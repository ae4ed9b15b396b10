/*
 * Receives a single TabPickerData result; TabPickerInfo stores one as its listener.
 */
package com.lorderel.CustomLib.view.TabPicker;

public interface TabSingleCallBack {

    void onDataReceive(TabPickerData data);

}
