/*
 * Adds nine String fields to WorkDetailInfoWrite, each named after a superclass field plus an N
 * suffix, with plain accessors for them. Eight of those superclass fields are ints; corp_duty is
 * itself a String, so corp_dutyN sits beside a text value rather than a code. No method here reads
 * or updates the superclass values, so the two sides change only through their own setters.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class WorkDetailInfo extends WorkDetailInfoWrite implements Serializable {
    /**
     * Every field here starts as an empty string, so a getter yields "" rather than null unless a
     * setter is given null.
     */
    private String corp_roleN = "";//公司性质
    private String corp_onjobN = "";//是否為應徵者本人
    private String corp_hiddenN = "";//投遞公司時，是否允許顯示
    private String corp_tradeN = "";//行業類別
    private String corp_cityN = "";//公司縣市別
    private String corp_dutyN = "";//在職工作說明
    private String corp_salary_hiddenN = "";
    private String corp_scaleN = "";
    private String corp_staffN = "";//需求人數

    public String getCorp_roleN() {
        return corp_roleN;
    }

    public void setCorp_roleN(String corp_roleN) {
        this.corp_roleN = corp_roleN;
    }

    public String getCorp_onjobN() {
        return corp_onjobN;
    }

    public void setCorp_onjobN(String corp_onjobN) {
        this.corp_onjobN = corp_onjobN;
    }

    public String getCorp_hiddenN() {
        return corp_hiddenN;
    }

    public void setCorp_hiddenN(String corp_hiddenN) {
        this.corp_hiddenN = corp_hiddenN;
    }

    public String getCorp_tradeN() {
        return corp_tradeN;
    }

    public void setCorp_tradeN(String corp_tradeN) {
        this.corp_tradeN = corp_tradeN;
    }

    public String getCorp_cityN() {
        return corp_cityN;
    }

    public void setCorp_cityN(String corp_cityN) {
        this.corp_cityN = corp_cityN;
    }

    public String getCorp_dutyN() {
        return corp_dutyN;
    }

    public void setCorp_dutyN(String corp_dutyN) {
        this.corp_dutyN = corp_dutyN;
    }

    public String getCorp_salary_hiddenN() {
        return corp_salary_hiddenN;
    }

    public void setCorp_salary_hiddenN(String corp_salary_hiddenN) {
        this.corp_salary_hiddenN = corp_salary_hiddenN;
    }

    public String getCorp_scaleN() {
        return corp_scaleN;
    }

    public void setCorp_scaleN(String corp_scaleN) {
        this.corp_scaleN = corp_scaleN;
    }

    public String getCorp_staffN() {
        return corp_staffN;
    }

    public void setCorp_staffN(String corp_staffN) {
        this.corp_staffN = corp_staffN;
    }
}
