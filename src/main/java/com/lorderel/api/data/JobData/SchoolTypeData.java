/*
 * Mutable code entry with a code number, two names and an int type. The strings start empty and
 * codetype starts at 0, so a new object reads as blank rather than null. The setters overwrite
 * these defaults with any value, null included.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class SchoolTypeData implements Serializable{
	
	private String codeno = "";
	private String codenameA = "";
	private String codenameB = "";
	/**
	 * Starts at 0 and changes only through setCodetype.
	 */
	private int codetype = 0;
	
	public String getCodeno() {
		return codeno;
	}
	public void setCodeno(String codeno) {
		this.codeno = codeno;
	}
	public String getCodenameA() {
		return codenameA;
	}
	public void setCodenameA(String codenameA) {
		this.codenameA = codenameA;
	}
	public String getCodenameB() {
		return codenameB;
	}
	public void setCodenameB(String codenameB) {
		this.codenameB = codenameB;
	}
	public int getCodetype() {
		return codetype;
	}
	public void setCodetype(int codetype) {
		this.codetype = codetype;
	}
	
	

}
