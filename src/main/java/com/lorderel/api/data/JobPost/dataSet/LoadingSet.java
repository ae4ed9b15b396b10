/*
 * Holds two flags, loading and newVIP, read from the LoadingSet preferences file when the object
 * is built. Setter changes stay in memory until saveSet writes both flags back.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

public class LoadingSet {
    Context context;

    private boolean loading;
    private boolean newVIP;


    public boolean getNewVIP() {
        return newVIP;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it unboxes into the
     * primitive field; setLoading behaves the same.
     */
    public void setNewVIP(Boolean newVIP) {
        this.newVIP = newVIP;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        this.loading = loading;
    }

    public LoadingSet (Context mContext) {
        this.context = mContext;
        loadSet();
    }

    private void loadSet() {
        //初始化參數
        String SHARE_NAME = "LoadingSet";
        SharedPreferences set = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);

        // When nothing has been saved yet, loading starts as true and newVIP as false.
        loading = set.getBoolean("loading", true);
        newVIP = set.getBoolean("newVIP", false);
    }

    public void saveSet() {
        //存入需要儲存的參數
        String SHARE_NAME = "LoadingSet";
        SharedPreferences set = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = set.edit();

        editor.putBoolean("loading", loading);
        editor.putBoolean("newVIP", newVIP);
        // commit writes to storage at once; its success result is not returned to the caller.
        editor.commit();
    }

}
