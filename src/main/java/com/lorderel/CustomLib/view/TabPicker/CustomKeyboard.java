/*
 * Holds the settings for one custom keyboard entry: a maximum number, a text length limit, a
 * keyboard type, the text and its hint, and an optional custom button with a label, an image id
 * and a click listener. It only stores values and checks none of them, so the code that builds the
 * picker decides what each one means. TabPickerInfo keeps a list of these objects.
 */
package com.lorderel.CustomLib.view.TabPicker;

import android.view.View;

public class CustomKeyboard {

    /**
     * Every int field here starts at 0 and changes only through its setter.
     */
    private int maxNum;                         //限制最大日期
    private int mCustomButton;                  //是否有客製化按鈕
    private String mCustomButtonText;           //客製化按鈕文字
    private int mImageId;                       //客製化按鈕圖片
    private int mkeyboardEditMaxSize;           //內容最大字數
    private int mkeyBoardtype;                  //鍵盤形式
    private String mKeyBoardText;               //鍵盤內容文字
    private String mKeyBoardTextHint;           //顯示內容文字
    /**
     * Stored as given. setCustomKeyboard and setKeyBoardOnClickListener both replace it, so
     * whichever runs last wins.
     */
    private View.OnClickListener mKeyBoardOnClickListener; //自定義觸發

    /**
     * Sets the button flag, label, image id and listener in one call, the same as calling the four
     * matching setters. Type, text, hint and both limits keep their values.
     */
    public void setCustomKeyboard(int customButton, String customButtonText, int ImageId, View.OnClickListener customOnClickListener) {
        this.mCustomButton = customButton;
        this.mCustomButtonText = customButtonText;
        this.mImageId = ImageId;
        this.mKeyBoardOnClickListener = customOnClickListener;
    }

    public int getkeyBoardtype() {
        return mkeyBoardtype;
    }

    public void setkeyBoardtype(int keyBoardtype) {
        this.mkeyBoardtype = keyBoardtype;
    }

    public int getKeyboardEditMaxSize() {
        return mkeyboardEditMaxSize;
    }

    public void setKeyboardEditMaxSize(int keyboardEditMaxSize) {
        this.mkeyboardEditMaxSize = keyboardEditMaxSize;
    }

    public String getKeyBoardTextHint() {
        return mKeyBoardTextHint;
    }

    public void setKeyBoardTextHint(String mKeyBoardTextHint) {
        this.mKeyBoardTextHint = mKeyBoardTextHint;
    }

    public String getKeyBoardText() {
        return mKeyBoardText;
    }

    public void setKeyBoardText(String keyBoardText) {
        this.mKeyBoardText = keyBoardText;
    }

    public int getCustomButton() {
        return mCustomButton;
    }

    public void setCustomButton(int customButton) {
        this.mCustomButton = customButton;
    }

    public String getCustomButtonText() {
        return mCustomButtonText;
    }

    public void setCustomButtonText(String customButtonText) {
        this.mCustomButtonText = customButtonText;
    }

    public int getImageId() {
        return mImageId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setImageId(int mImageId) {
        this.mImageId = mImageId;
    }

    public View.OnClickListener getKeyBoardOnClickListener() {
        return mKeyBoardOnClickListener;
    }

    public void setKeyBoardOnClickListener(View.OnClickListener OnClickListener) {
        this.mKeyBoardOnClickListener = OnClickListener;
    }
}
