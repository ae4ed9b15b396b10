/*
 * Paged match query: the constructor sets page, page size, eRole and eNo, setPage changes the
 * page, and setFilterCondition sets the name and four int filters together.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class MatchListPost
        implements Serializable {
    /**
     * GoodMan, Memoir, Pic and Star default to 0, and tName defaults to null, until
     * setFilterCondition runs.
     */
    private int GoodMan;
    private int Memoir;
    private int Page;
    private int PageSize;
    private int Pic;
    private int Star;
    private int eNo;
    private int eRole;
    private String tName;

    public void setPage(int page) {
        this.Page = page;
    }

    public MatchListPost(int page, int pageSize, int eRole, int eNo) {
        this.Page = page;
        this.PageSize = pageSize;
        this.eRole = eRole;
        this.eNo = eNo;
    }

    public void setFilterCondition(String tName, int goodMan, int pic, int memoir, int star) {
        this.tName = tName;
        this.GoodMan = goodMan;
        this.Pic = pic;
        this.Memoir = memoir;
        this.Star = star;
    }
}
