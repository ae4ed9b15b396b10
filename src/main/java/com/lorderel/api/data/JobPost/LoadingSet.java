/*
 * Two boolean flags kept in the private preferences file "LoadingSet": the constructor reads them,
 * the setters change only memory, and saveSet writes both back with a synchronous commit. Until
 * something is saved, loading reads as true and newVIP as false.
 */
package com.lorderel.api.data.JobPost;

import android.app.Activity;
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
     * Takes a boxed Boolean, as setLoading does, so passing null throws NullPointerException on
     * unboxing.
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

    public LoadingSet(Context context) {
        this.context = context;
        loadSet();
    }

    private void loadSet() {
        SharedPreferences sp = context.getSharedPreferences("LoadingSet", Activity.MODE_PRIVATE);

        this.loading = sp.getBoolean("loading", true);
        this.newVIP = sp.getBoolean("newVIP", false);
    }

    /**
     * Writes both flags each time, even if only one of them changed.
     */
    public void saveSet() {
        SharedPreferences.Editor editor = context.getSharedPreferences("LoadingSet", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("loading", this.loading);
        editor.putBoolean("newVIP", this.newVIP);
        editor.commit();
    }
}
