/*
 * Carries one output entry of key, value, selected number and layer. Only the value can change
 * after construction, through setValue.
 */
package com.lorderel.CustomLib.view.MultiPicker;

public class TabOutPutData {

	private String Key;
	private String Value;
	private int Selected;
	private int layer;

	public TabOutPutData(String key,String value,int selected,int layer){
		this.Key=key;
		this.Value=value;
		this.Selected=selected;
		this.layer=layer;

	}

	public String getKey(){
		return this.Key;
	}

	public String getValue(){
		return this.Value;
	}
	public void setValue(String value){
		this.Value = value;
	}

	public int getSelected(){
		return this.Selected;
	}

	public int getLayer(){
		return this.layer;
	}
}
