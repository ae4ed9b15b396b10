/*
 * Paged resume query: the constructor sets page, page size, eNo and view, setPage moves to another
 * page without rebuilding the object, and setFilterCondition replaces every filter in one call.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class ActiveResumePost
        implements Serializable {
    private String DateE;
    private String DateS;
    /**
     * GoodMan, Memoir, Pic and Star start at 0, while SearchTalent, DateS and DateE stay null
     * until setFilterCondition runs.
     */
    private int GoodMan = 0;
    private int Memoir = 0;
    private int Page;
    private int PageSize;
    private int Pic = 0;
    private String SearchTalent;
    private int Star = 0;
    private int eNo;
    private int view;

    public ActiveResumePost(int page, int pageSize, int eNo, int view) {
        this.Page = page;
        this.PageSize = pageSize;
        this.eNo = eNo;
        this.view = view;
    }

    public void setPage(int page) {
        this.Page = page;
    }

    public void setFilterCondition(int view, String searchTalent, int goodMan, int pic, int memoir, int star, String dateStart, String dateEnd) {
        // This overwrites the view value passed to the constructor.
        this.view = view;
        this.SearchTalent = searchTalent;
        this.GoodMan = goodMan;
        this.Pic = pic;
        this.Memoir = memoir;
        this.Star = star;
        this.DateS = dateStart;
        this.DateE = dateEnd;
    }
}
