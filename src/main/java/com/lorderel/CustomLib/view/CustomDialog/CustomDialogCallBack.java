package com.lorderel.CustomLib.view.CustomDialog;

/**
 * Result of CustomAlertDialog/CustomAlertDialogNew: no text, or the text the user entered.
 */
public interface CustomDialogCallBack {
    void dataCallBack();

    void dataCallBack(String data);
}
