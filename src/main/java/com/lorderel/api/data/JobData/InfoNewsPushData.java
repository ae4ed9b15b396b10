/*
 * Holds one pushed news item: its title, URL, link, content text and a login flag. All values are
 * given once through the constructor, which has no setters after it.
 */
package com.lorderel.api.data.JobData;

public class InfoNewsPushData {
    private String sttitle;
    private String stUrl;
    private String stLink;
    private String content;
    private Boolean bLogin;

    /**
     * The parameter order is title, url, content, link, bLogin, and the link comes after the
     * content. Swapping those two string arguments at a call site compiles silently.
     */
    public InfoNewsPushData(String sttitle, String url, String content, String link, boolean bLogin) {
        this.sttitle = sttitle;
        this.stUrl = url;
        this.stLink = link;
        this.bLogin = bLogin;
        this.content = content;
    }

    public String gettitle() {
        return this.sttitle;
    }

    public String getUrl() {
        return this.stUrl;
    }

    public String getLink() {
        return this.stLink;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Maps a null flag to false to avoid unboxing it. The constructor takes a primitive, so it
     * always stores a non-null value.
     */
    public boolean isLogin() {
        return (bLogin == null) ? false : bLogin;
    }

}
