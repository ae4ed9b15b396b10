/*
 * Receives results as a list of key-to-TabOutPutData maps, plus a dismissal notice.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import java.util.ArrayList;
import java.util.HashMap;

public interface MultiPickerListener {
   public void onDataArrayReceive(ArrayList<HashMap<String,TabOutPutData>> datalist);
   public void onTabDismiss();
}
