/*
 * Keeps int values by key in one private preferences file named by NAME, behind a single shared
 * object. Each instance call rebinds the static context, preferences and a fresh editor before
 * returning that object. As a result, getInt, putInt and clear always work on the file as reached
 * through the most recent context passed in.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存字串到手機資料庫。<br>
 * 範例：<br>
 * $ JobReadTimeSet.instance(mContext).putInt(key, value);<br>
 * $ JobReadTimeSet.instance(mContext).getInt(key);<br>
 */
public class JobReadTimeSet {

    private static Context mContext;
    public static final String NAME = "JobReadTimeSet";
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor mEditor;
    private static JobReadTimeSet mSet = null;

    /** 取得唯一實體。 */
    public static JobReadTimeSet instance(Context context) {
        setContext(context);
        if (mSet == null)
            mSet = new JobReadTimeSet();
        return mSet;
    }

    /** 設定此實體的 Context。 */
    @SuppressLint("CommitPrefEdits")
    private static void setContext(Context context) {
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // This editor is kept and reused by putInt and clear, and each of their commits writes to
        // storage at once.
        mEditor = mSharedPreferences.edit();
    }

    /** 取得 int 值。 */
    public int getInt(String key) {
        // A key that was never written reads as 0, so a stored 0 and a missing key look the same.
        return mSharedPreferences.getInt(key, 0);
    }

    /** 存放 int 值，回傳是否存放成功。 */
    public boolean putInt(String key, int value) {
        mEditor.putInt(key, value);
        return mEditor.commit();
    }

    /** 清除所有資料。 */
    public void clear() {
        mEditor.clear().commit();
    }
}
