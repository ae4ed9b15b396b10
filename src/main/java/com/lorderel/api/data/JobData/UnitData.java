/*
 * Pairs a list of UnitItem entries with a version number. ver is a Long, so it may be null.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class UnitData {
	private Long ver;
	private ArrayList<UnitItem> list;


	public ArrayList<UnitItem> getList() {
		return list;
	}    

	public void setList(ArrayList<UnitItem> list) {
		this.list = list;
	}
	public Long getVer() {
		return ver;
	}
	public void setVer(Long ver) {
		this.ver = ver;
	}

}
