/*
 * Remembers the last int values recorded under the EXTERNAL and MAP keys in the PermissionSet
 * preferences file. Both are read on construction, and only saveSet writes them back, using
 * commit.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionSet {
    private static final String NAME = "PermissionSet";
    private static final String EXTERNAL = "EXTERNAL";
    private static final String MAP = "MAP";
    private Context context;

    /**
     * Both getters return this value when nothing has ever been saved for their key, so callers
     * can test for the never-recorded case.
     */
    public static final int UNKNOWN_VALUE = -2;
    private int lastExternalPermission;
    private int lastMapPermission;

    public PermissionSet(Context context){
        this.context = context;
        loadSet();
    }

    private void loadSet(){
        SharedPreferences set = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        lastExternalPermission = set.getInt(EXTERNAL, UNKNOWN_VALUE);
        lastMapPermission = set.getInt(MAP, UNKNOWN_VALUE);

    }

    public void saveSet(){
        SharedPreferences set = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = set.edit();

        editor.putInt(EXTERNAL, lastExternalPermission);
        editor.putInt(MAP, lastMapPermission);
        // commit writes to storage at once; its result is not returned to the caller.
        editor.commit();

    }

    public void setExternalPermission(int value) {
        lastExternalPermission = value;
    }

    public void setMapPermission(int value) {
        lastMapPermission = value;
    }

    public int getLastExternalPermission() {
        return lastExternalPermission;
    }

    public int getLastMapPermission() {
        return lastMapPermission;
    }
}
