/*
 * Holds the settings for a keyboard-type tab: digit-count limits, a minimum, a maximum value with
 * its over-limit tip, hint and current text, an empty-allowed flag, a decimal flag, and any number
 * of custom buttons. Custom buttons live in six parallel lists. Only setCustomButton appends to
 * them, one entry to each list per call, so the same index across all six describes one button.
 * The list getters return the stored lists themselves, so a caller that edits one edits this
 * object's state.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.view.View.OnClickListener;

import com.lorderel.CustomLib.view.Keyboard.TypeValue;

import java.util.ArrayList;

public class KeyboardData {

	/**
	 * These are per-button click modes kept in mOnclickSet. The four-argument setCustomButton
	 * always records CUSTOMONCLICKCUSTOM, so CUSTOMONCLICKDEFAULT appears only when it is passed
	 * to the six-argument form.
	 */
	public static final int CUSTOMONCLICKDEFAULT = 0;
	public static final int CUSTOMONCLICKCUSTOM = 1;

	private boolean cansetempty = false;
	private int minSize = 0;	//最小數字
	private int maxSize = 0;	//最大字數限制
	private int mkeyBoardtype;
	private ArrayList<Integer> maxSizelist = new ArrayList<Integer>();//各別數字最大值
	private int maxValue = 0;//數字限制最大值
	private String maxValueTip = ""; //超過最大值的提示
	private String  mKeyBoardTextHint;
	private String  mKeyBoardFirstTextHint;
	private String  mKeyBoardText;
	private ArrayList<Integer> mCustomButton = new ArrayList<Integer>();
	private ArrayList<String> mCustomButtonText = new ArrayList<String>();
	private ArrayList<Integer> mImageId = new ArrayList<Integer>();
	private ArrayList<OnClickListener> mKeyBoardOnClickListener = new ArrayList<OnClickListener>();
	private ArrayList<Integer> mOnclickSet = new ArrayList<Integer>(); //為了特別設定
	private ArrayList<String> mSalaryTypeStringList = new ArrayList<String>(); //薪資職缺更新字串
	private boolean isDecimal = false;
	private ArrayList<ArrayList<TypeValue>> typelist = new ArrayList<ArrayList<TypeValue>>();

	/**
	 * Adds a button with an empty TypeValue list and click mode CUSTOMONCLICKCUSTOM by delegating
	 * to the full form.
	 */
	public void setCustomButton(int image,String buttonText,int ImageId,
			OnClickListener onclick) {
		setCustomButton(image,buttonText,ImageId,new ArrayList<TypeValue>(),CUSTOMONCLICKCUSTOM,onclick);
	}

	public void setCustomButton(int image, String buttonText, int imageId,
			ArrayList<TypeValue> list,int clickSet, OnClickListener onclick){
		// All six appends must stay together. If one list skipped an entry, every later index
		// would pair a button with another button's text, image, listener or mode. Repeated calls
		// with equal arguments add duplicate buttons.
		mCustomButton.add(image);
		mCustomButtonText.add(buttonText);
		mImageId.add(imageId);
		mKeyBoardOnClickListener.add(onclick);
		mOnclickSet.add(clickSet);		
		typelist.add(list);
	}



	public boolean isCansetempty() {
		return cansetempty;
	}
	public void setCansetempty(boolean cansetempty) {
		this.cansetempty = cansetempty;
	}
	public int getMinSize() {
		return minSize;
	}

	public void setMinSize(int minSize) {
		this.minSize = minSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	public int getkeyBoardtype() {
		return mkeyBoardtype;
	}

	public void setkeyBoardtype(int mkeyBoardtype) {
		this.mkeyBoardtype = mkeyBoardtype;
	}
	public String getmKeyBoardTextHint() {
		return mKeyBoardTextHint;
	}
	public void setmKeyBoardTextHint(String mKeyBoardTextHint) {
		this.mKeyBoardTextHint = mKeyBoardTextHint;
	}
	public String getmKeyBoardFirstTextHint() {
		return mKeyBoardFirstTextHint;
	}
	public void setmKeyBoardFirstTextHint(String mKeyBoardFirstTextHint) {
		this.mKeyBoardFirstTextHint = mKeyBoardFirstTextHint;
	}
	public String getmKeyBoardText() {
		return mKeyBoardText;
	}
	public void setmKeyBoardText(String mKeyBoardText) {
		this.mKeyBoardText = mKeyBoardText;
	}
	public ArrayList<Integer> getmCustomButton() {
		return mCustomButton;
	}
	public ArrayList<String> getmCustomButtonText() {
		return mCustomButtonText;
	}
	public ArrayList<Integer> getmImageId() {
		return mImageId;
	}

	public ArrayList<OnClickListener> getmKeyBoardOnClickListener() {
		return mKeyBoardOnClickListener;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public String getMaxValueTip() {
		return maxValueTip;
	}

	/**
	 * Value and tip are set as a pair, so the tip matches the limit it was given with.
	 */
	public void setMaxValueandTip(int maxValue,String maxValueTip) {
		this.maxValue = maxValue;
		this.maxValueTip = maxValueTip;
	}

	public ArrayList<Integer> getMaxSizelist() {
		return maxSizelist;
	}

	public ArrayList<String> getSalaryTypeStringList() {
		return mSalaryTypeStringList;
	}

	public void setSalaryTypeStringList(ArrayList<String> mSalaryTypeStringList) {
		this.mSalaryTypeStringList = mSalaryTypeStringList;
	}

	/**
	 * Stores the caller's list reference, replacing the initial empty list, so later edits by the
	 * caller show up here.
	 */
	public void setMaxSizelist(ArrayList<Integer> maxSizelist) {
		this.maxSizelist = maxSizelist;
	}

	public boolean isDecimal() {
		return isDecimal;
	}

	public void setDecimal(boolean isDecimal) {
		this.isDecimal = isDecimal;
	}

	public ArrayList<Integer> getmOnclickSet() {
		return mOnclickSet;
	}

	public ArrayList<ArrayList<TypeValue>> getTypelist() {
		return typelist;
	}
}
