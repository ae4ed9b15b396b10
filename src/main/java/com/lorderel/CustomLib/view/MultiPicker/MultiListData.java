/*
 * Describes one selectable list item: its key, value, selection state, type, layer, the keys
 * offered on the next level, and two flags. The copy constructor, setlistData and clone each copy
 * a different subset of fields. Every one of them shares the NextKeys list with its source rather
 * than copying it.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import java.util.ArrayList;

public class MultiListData {

	private String Key;
	private String Value;
	private int Layer = 0; //0 代表有下一頁,1    代表最後一層
	private int Selected;
	private ArrayList<String> NextKeys; // 下一層可供選擇的選項;
	private int Type;
	private boolean mNotMatterPosition = false; //此項不考慮位置
	private boolean gotoNextTabinfo = true;

	public MultiListData() {
	}

	/**
	 * Copies only Key, Value, Selected, NextKeys and Type. Layer stays 0, mNotMatterPosition stays
	 * false and gotoNextTabinfo stays true.
	 */
	public MultiListData(MultiListData m) {
		this.Key = m.getKey();
		this.Value = m.getValue();
		this.Selected = m.getSelected();
		this.NextKeys = m.getNextKeys();
		this.Type = m.getType();
	}

	public MultiListData(String key, String value, int selected,
			ArrayList<String> nextkeys, int type) {
		this.Key = key;
		this.Value = value;
		this.Selected = selected;
		this.NextKeys = nextkeys;
		this.Type = type;

	}

	/**
	 * Overwrites the same five fields as the constructor and leaves Layer and both flags
	 * unchanged.
	 */
	public void setlistData(String key, String value, int selected,
			ArrayList<String> nextkeys, int type) {
		this.Key = key;
		this.Value = value;
		this.Selected = selected;
		this.NextKeys = nextkeys;
		this.Type = type;
	}

	public String getKey() {
		return this.Key;
	}

	public String getValue() {
		return this.Value;
	}

	public void setSelected(int selected) {
		this.Selected = selected;
	}

	public int getSelected() {
		return this.Selected;
	}

	public void setNextKeys(ArrayList<String> nextkey) {
		this.NextKeys = nextkey;
	}

	public ArrayList<String> getNextKeys() {
		return this.NextKeys;
	}

	public int getType() {
		return this.Type;
	}

	public boolean ismNotMatterPosition() {
		return mNotMatterPosition;
	}

	public void setmNotMatterPosition(boolean mNotMatterPosition) {
		this.mNotMatterPosition = mNotMatterPosition;
	}

	public boolean isGotoNextTabinfo() {
		return gotoNextTabinfo;
	}

	public void setGotoNextTabinfo(boolean gotoNextTabinfo) {
		this.gotoNextTabinfo = gotoNextTabinfo;
	}

	public int getLayer() {
		return Layer;
	}

	public void setLayer(int layer) {
		Layer = layer;
	}

	/**
	 * Also copies Layer and mNotMatterPosition, but leaves gotoNextTabinfo as it was.
	 */
	public void clone(MultiListData m) {
		this.Key = m.getKey();
		this.Value = m.getValue();
		this.Type = m.getType();
		this.Selected = m.getSelected();
		this.NextKeys = m.getNextKeys();
		this.Layer = m.getLayer();
		this.mNotMatterPosition = m.mNotMatterPosition;
		this.NextKeys = m.getNextKeys();
	}
}
