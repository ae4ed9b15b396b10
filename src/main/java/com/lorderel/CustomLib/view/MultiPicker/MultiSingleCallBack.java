/*
 * Receives a key-to-output map and an OnCheckListener to answer through.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import java.util.HashMap;

public interface MultiSingleCallBack {
	public void onDataReceive(HashMap<String, TabOutPutData> data,OnCheckListener onCheckListener);
}
