/*
 * Pairs an int with an untyped current-tab object, so callers must cast getTabCurrent to its real
 * type.
 */
package com.lorderel.CustomLib.view.MultiPicker;

public class TablistData {
	private int TabinfoNum = 0;
	private Object TabCurrent;

	public TablistData(int tabinfonum,Object tabcurrent){
		this.TabinfoNum=tabinfonum;
		this.TabCurrent=tabcurrent;
	}

	public int getTabinfoNum(){
		return this.TabinfoNum;
	}

	public Object getTabCurrent(){
		return this.TabCurrent;
	}

}
