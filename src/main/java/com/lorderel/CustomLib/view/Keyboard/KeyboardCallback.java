/*
 * Default keyboard callback that only logs what each submit delivers: both range fields, or the
 * single general field.
 */
package com.lorderel.CustomLib.view.Keyboard;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

public class KeyboardCallback implements KeyboardLayout.OnClickListenerCallback{
    private String TAG = KeyboardCallback.class.getName();

    @Override
    public void onClickSubmit(String s, String s2) {
        LogInfo.d(TAG, "===========onClickSubmit  readback========== " + s +"   " + s2);
    }

    @Override
    public void onClickGeneralSubmit(String string) {
        LogInfo.d(TAG, "===========onClickGeneralSubmit  readback========== " + string);
    }
}
