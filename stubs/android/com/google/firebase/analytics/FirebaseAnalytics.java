// Stand-in for Firebase Analytics (analytics service): records the events, user properties and screens the app reports.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the app reports, in memory and in the log; nothing leaves the device.
 */
public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics sInstance;

    private final List<Event> mEvents = new ArrayList<>();
    private final Map<String, String> mUserProperties = new LinkedHashMap<>();
    private String mCurrentScreen;

    public static final class Param {

        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    /**
     * One logged event: its name and a copy of its parameters.
     */
    public static final class Event {

        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        mEvents.add(new Event(name, params != null ? new Bundle(params) : new Bundle()));
        Log.d(TAG, "event " + name + " " + params);
    }

    public synchronized void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
        Log.d(TAG, "user property " + name + "=" + value);
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mCurrentScreen = screenName;
        Log.d(TAG, "screen " + screenName);
    }

    public synchronized List<Event> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }

    public synchronized Map<String, String> getUserProperties() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(mUserProperties));
    }

    public synchronized String getCurrentScreen() {
        return mCurrentScreen;
    }
}
