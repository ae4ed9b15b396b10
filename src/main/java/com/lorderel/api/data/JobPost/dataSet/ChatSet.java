/*
 * One boolean flag stored under "enabled" in the private "ChatSet" preferences file: the
 * constructor loads it, setEnabled changes only memory, and save commits it and returns whether
 * the write succeeded.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ChatSet {
    private SharedPreferences preferences;
    private boolean isEnabled;

    public ChatSet(Context context) {
        preferences = context.getSharedPreferences("ChatSet",  Activity.MODE_PRIVATE);
        load();
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void load() {
        // Defaults to false when nothing has been saved.
        isEnabled = preferences.getBoolean("enabled", false);
    }

    public boolean save() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enabled", isEnabled);
        return editor.commit();
    }
}
