/*
 * Caches an interview count and an unread instant-message flag from the InterviewDataSet
 * preferences file, reading both once at construction. Setters change only the fields, and save
 * writes both back with apply. clearAndSave resets them to 0 and false and then writes them.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the interview count and the unread IM message flag.
 */
public class MessageDataSet {
    private static final String INTERVIEW_NUM = "interview_times";
    private static final String IS_IM_MSG_UNREAD = "is_im_msg_unread";
    private static final String NAME = "InterviewDataSet";

    private Context context;
    private int interviewNum;
    private boolean isImMsgUnread;

    public MessageDataSet(Context context) {
        this.context = context;
        load();
    }

    private void load() {
        //初始化參數
        SharedPreferences set = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

        // Defaults of 0 and false apply when nothing was saved, the same values clearAndSave
        // writes.
        interviewNum = set.getInt(INTERVIEW_NUM, 0);
        isImMsgUnread = set.getBoolean(IS_IM_MSG_UNREAD, false);
    }

    public void save() {
        SharedPreferences set = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = set.edit();

        editor.putInt(INTERVIEW_NUM, interviewNum);
        editor.putBoolean(IS_IM_MSG_UNREAD, isImMsgUnread);
        // apply queues the write in the background and returns no success result, so a failed
        // write goes unnoticed here.
        editor.apply();
    }

    public void clearAndSave() {
        interviewNum = 0;
        isImMsgUnread = false;

        save();
    }

    public void setInterViewNum(int number) {
        interviewNum = number;
    }

    public int getInterviewNum() {
        return interviewNum;
    }

    public boolean isImMsgUnread() {
        return isImMsgUnread;
    }

    public void setImMsgUnread(boolean imMsgUnread) {
        isImMsgUnread = imMsgUnread;
    }
}
