/*
 * Response holding one page of MailInfo entries plus a Total count. Total has an explicit
 * SerializedName, while MailLists relies on Gson matching the field name itself, so renaming that
 * field changes the expected JSON key.
 */
package com.lorderel.api.data.TalentPost;

import com.lorderel.api.data.TalentData.MailInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 通知記錄資料
 */
public class NoticeMailList extends BaseOutput {

    @SerializedName("Total")
    private int Total;

    private ArrayList<MailInfo> MailLists;

    public int getTotal() {
        return Total;
    }

    public ArrayList<MailInfo> getMailLists() {
        return MailLists;
    }
}
