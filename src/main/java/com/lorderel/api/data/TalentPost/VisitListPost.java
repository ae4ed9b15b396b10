/*
 * Holds the paging values, a role, a number and a view flag for a visit-list request; after
 * construction only the page can change.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class VisitListPost implements Serializable{
	
	
	
	public VisitListPost(int Page, int PageSize, int Role, int tNo, int isEnd) {
		this.Page = Page;
		this.PageSize = PageSize;
		this.eRole = Role;
		this.eNo = tNo;
		this.view = isEnd;
	}


	private int Page;	
	private int PageSize;
	private int eRole;
	private int eNo;
	private int view;
	
	public void setPage(int page) {
		this.Page = page;
	}
}
