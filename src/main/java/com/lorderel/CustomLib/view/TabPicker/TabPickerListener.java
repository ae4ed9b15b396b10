/*
 * Receives a list of picker results and a notice when the picker is dismissed.
 */
package com.lorderel.CustomLib.view.TabPicker;

import java.util.ArrayList;

public interface TabPickerListener {

    void onDataArrayReceive(ArrayList<TabPickerData> arrData);

    void onTabDismiss();

}
