/*
 * Carries one tag with its number, name, count, organ number and user fields; after creation only
 * the name and the selection flag can change.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

//outputClass
public class TagInfo implements Serializable{
	
	private int tagNo;
	
	private int cnt;
	
	private String tagName;
	
	private int organNo;
	
	private int oUserNo;
	
	private String uName;
	
	/**
	 * Starts false and changes only through setSelected.
	 */
	private boolean isSelected = false;
	
	public int getTagNo() {
		return tagNo;
	}

	public String getTagName() {
		return tagName;
	}

	public int getCnt() {
		return cnt;
	}

	public int getOrganNo() {
		return organNo;
	}

	/**
	 * Returns the oUserNo field.
	 */
	public int getUserNo() {
		return oUserNo;
	}

	public String getUName() {
		return uName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
