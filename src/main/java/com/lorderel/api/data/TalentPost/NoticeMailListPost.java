/*
 * Request body for a paged mail list query, with optional filters on tName, uNo, wish message, a
 * date range and reply type. The two shorter constructors chain into the full one and fill the
 * filters with empty strings and zeros, so every constructor sets all nine fields. setCurrentPage
 * and setMailType let one instance be reused for another page or type without rebuilding the
 * filters.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeMailListPost implements Serializable {

    @SerializedName("Page")
    private int currentPage;

    @SerializedName("PageSize")
    private int pageSize;

    @SerializedName("MailType")
    private int mailType;

    @SerializedName("tName")
    private String tName;
    @SerializedName("uNo")
    private int uNo;
    @SerializedName("WishMessage")
    private int wishMessage;
    @SerializedName("DateStart")
    private String dateStart;
    @SerializedName("DateEnd")
    private String dateEnd;

    @SerializedName("ReplyType")
    private int replyType;

    /**
     * Delegates with replyType 0. For example, (2, 20, 1) becomes (2, 20, 1, 0) and then (2, 20,
     * 1, 0, "", 0, 0, "", "").
     */
    public NoticeMailListPost(int currentPage, int pageSize, int mailType) {
        this(currentPage, pageSize, mailType, 0);
    }

    /**
     * Filters default to empty strings and zeros rather than null, so each filter key is still
     * sent under Gson's default null handling.
     */
    public NoticeMailListPost(int currentPage, int pageSize, int mailType, int replyType) {
        this(currentPage, pageSize, mailType, replyType, "", 0, 0, "", "");
    }

    /**
     * No value is checked, so a page of 0, a negative page size or an end date before the start
     * date is stored unchanged.
     */
    public NoticeMailListPost(int currentPage, int pageSize, int mailType, int replyType, String tName, int uNo, int wishMessage, String dateStart, String dateEnd) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.mailType = mailType;
        this.replyType = replyType;
        this.tName = tName;
        this.uNo = uNo;
        this.wishMessage = wishMessage;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMailType(int mailType) {
        this.mailType = mailType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMailType() {
        return mailType;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public int getuNo() {
        return uNo;
    }

    public void setuNo(int uNo) {
        this.uNo = uNo;
    }

    public int getWishMessage() {
        return wishMessage;
    }

    public void setWishMessage(int wishMessage) {
        this.wishMessage = wishMessage;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public int getReplyType() {
        return replyType;
    }
}
