/*
 * Mutable memo record of number, title and content. All three start as empty strings, so the
 * getters give "" instead of null until a setter runs; the setters store whatever they are given,
 * null included.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class MemoData implements Serializable {

	private String MemoNo = "";
	private String MemoTitle = "";
	private String MemoContent = "";
	
	public String getMemoNo() {
		return MemoNo;
	}
	public void setMemoNo(String memoNo) {
		MemoNo = memoNo;
	}
	public String getMemoTitle() {
		return MemoTitle;
	}
	public void setMemoTitle(String memoTitle) {
		MemoTitle = memoTitle;
	}
	public String getMemoContent() {
		return MemoContent;
	}
	public void setMemoContent(String memoContent) {
		MemoContent = memoContent;
	}
	
	
}
