/*
 * Describes one picker tab: its type code, title and a payload. Each addTabInfo overload sets the
 * type, the title and only its own payload: item list plus list data, DateData, CalendarData or
 * KeyboardData. The other payload fields keep whatever they held before, so reusing one object for
 * a second overload leaves the earlier payload in place beside the new one. A tab may also carry a
 * maximum list count, a layer number and a callback.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import java.util.ArrayList;
import java.util.HashMap;

public class TabInfo {
	private int pickerType;
	private String title;
	private ArrayList<String> itemlist;
	private HashMap<String , MultiListData> listData;
	/**
	 * Stays -1 until setListMaxCount is called.
	 */
	private int listMaxCount = -1;
	private DateData dateData;
	private CalendarData calenderData;
	private KeyboardData keyboardData;
	private MultiSingleCallBack mSinglecallback;
	private int LayerNumber = 0;
	public TabInfo(){}

	/**
	 * Stores the list and map references as given, without copying.
	 */
	public void addTabInfo(int pickerType,String title,ArrayList<String> itemlist,
			HashMap<String, MultiListData> listData){
		this.title=title;
		this.pickerType=pickerType;
		this.itemlist=itemlist;
		this.listData=listData;
	}

	public void addTabInfo(int pickerType, String title,DateData dd){
		this.pickerType=pickerType;
		this.title = title;
		this.dateData = dd;
	}

	public void addTabInfo(int pickerType, String title,CalendarData dd){
		this.pickerType=pickerType;
		this.title = title;
		this.calenderData = dd;
	}

	public void addTabInfo(int pickerType, String title,KeyboardData kd){
		this.pickerType=pickerType;
		this.title = title;
		this.keyboardData = kd;
	}

	public void setListData(HashMap<String, MultiListData> listData){
		this.listData=listData;
	}

	public void setDateData(DateData dd){
		this.dateData=dd;
	}

	/**
	 * Sets LayerNumber, which getLayerNumber returns; it defaults to 0.
	 */
	public void setGoToLayer(int layer){
		this.LayerNumber =layer;
	}

	public int getLayerNumber(){
		return this.LayerNumber;
	}

	public int getListMaxCount(){
		return this.listMaxCount;
	}

	public void setListMaxCount(int m){
		this.listMaxCount=m;
	}

	public MultiSingleCallBack getmSinglecallback() {
		return mSinglecallback;
	}

	public void setmSinglecallback(MultiSingleCallBack mSinglecallback) {
		this.mSinglecallback = mSinglecallback;
	}

	public int getPickerType(){
		return this.pickerType;
	}

	public ArrayList<String> getItemlist(){
		return this.itemlist;
	}

	public HashMap<String, MultiListData> getListData(){
		return this.listData;
	}

	public DateData getDateData(){
		return this.dateData;
	}

	public void setCalenderData(CalendarData cb) {
		this.calenderData = cb;
	}

	public CalendarData getCalenderData(){
		return this.calenderData;
	}

	public KeyboardData getKeyboardData(){
		return this.keyboardData;
	}

	public String getTitle(){
		return this.title;
	}


}
