/*
 * Holds the paging and filter values of a search request: the constructor fixes paging, the number
 * list and the role, setFilterCondition adds a name filter and four int flags afterwards, and
 * setPage lets one object be reused to request later pages.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;
import java.util.ArrayList;

// postClass
public class SearchNoInfo implements Serializable {
	
	public SearchNoInfo(int page, int pageSize, ArrayList<Integer> tNos, int tRole) {
		
		this.Page = page;
		this.PageSize = pageSize;
		this.tNos = tNos;
		this.tRole = tRole;
	}
	
	/**
	 * Overwrites all five filter fields in one call; until it is called, tName stays null and the
	 * four flags stay 0.
	 */
	public void setFilterCondition(String ofilter, int goodman, int pic,  int memoir, int star)
	{
		this.tName = ofilter;
		this.GoodMan = goodman;
		this.Pic = pic;
		this.Memoir = memoir;
		this.Star = star;
	}
	
	public void setPage(int page){
		this.Page = page;
	}
	
	public int getPage(){
		return this.Page;
	}
	
	public int getPageSize(){
		return this.PageSize;
	}
	
	
	
	public ArrayList<Integer> gettNos(){
		return tNos;
	}
	
	public int getRole(){
		return tRole;
	}
	
	private int Page;
	
	private int PageSize;
	
	private ArrayList<Integer> tNos;
	
	private int tRole;
	
	private String tName;
	
	private int GoodMan;
	
	private int Pic;
	
	private int Memoir;
	
	private int Star;
}
