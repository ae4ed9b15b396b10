/*
 * Paged query for one tag number: the constructor fixes page, page size and tagNo, setPage moves
 * between pages, and setFilterCondition sets the search filters.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class FolderPageInfo
        implements Serializable {
    /**
     * The filter fields stay null or 0 until setFilterCondition runs, and view also starts at 0
     * because the constructor does not set it.
     */
    private String DateE;
    private String DateS;
    private int GoodMan;
    private int Page;
    private int PageSize;
    private String SearchTalent;
    private int tagNo;
    private int view;

    public FolderPageInfo(int page, int pageSize, int tagNo) {
        this.Page = page;
        this.tagNo = tagNo;
        this.PageSize = pageSize;
    }

    public void setPage(int page) {
        this.Page = page;
    }

    public void setFilterCondition(int view, String searchTalent, int goodMan, String dateStart, String dateEnd) {
        this.view = view;
        this.SearchTalent = searchTalent;
        this.GoodMan = goodMan;
        this.DateS = dateStart;
        this.DateE = dateEnd;
    }

    public int getPage() {
        return this.Page;
    }

    public int getPageSize() {
        return this.PageSize;
    }

    public int getTagNo() {
        return this.tagNo;
    }
}
