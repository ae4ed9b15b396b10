/*
 * Tracks a stored first time and a notify flag in the ScoreSet preferences file. The constructor
 * loads both, and setTimeStack and setIsSetNotify change memory only until saveSet commits them.
 * isTimeOver3Day compares the stored time with the current clock.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class ScoreSet {
    Context context;
    private boolean isNotifyToScore;
    private long timeStack;

    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    private final static long THREE_DAY_TIME = 259200000;

    public ScoreSet (Context context) {
        this.context = context;
        loadSet();
    }

    private void loadSet() {
        String SHARE_NAME = "ScoreSet";
        SharedPreferences set = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);

        // -1 marks that no time has been stored; isSetFirstTime and isTimeOver3Day both rely on
        // this marker.
        timeStack = set.getLong("firstTime", -1);
        isNotifyToScore = set.getBoolean("isNotify", false);
    }

    public void saveSet() {
        String SHARE_NAME = "ScoreSet";

        SharedPreferences set = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = set.edit();
        editor.putBoolean("isNotify", isNotifyToScore);
        editor.putLong("firstTime", timeStack);
        editor.commit();
    }

    public boolean isSetFirstTime() {
        if (timeStack == -1)
            return false;

        return true;
    }

    public void setTimeStack(long time) {
        timeStack = time;
    }

    public long getTimeStack() {
        return timeStack;
    }

    public boolean getIsSetNotify() {
        return isNotifyToScore;
    }

    public void setIsSetNotify(boolean isNotify) {
        isNotifyToScore = isNotify;
    }

    public boolean isTimeOver3Day() {
        Calendar c = Calendar.getInstance();
        // The current time in epoch milliseconds; timeStack must hold the same unit for the
        // subtraction below to make sense.
        long now = c.getTime().getTime();

        if (isSetFirstTime()) {
            // The check is strictly greater, so a time set exactly 259,200,000 ms ago still gives
            // false, and an unset time always gives false.
            if ((now - timeStack) > THREE_DAY_TIME) {
                return true;
            }
        }
        return false;
    }

}
