// Stand-in for the Facebook SDK's app events (analytics service): records the events the app logs.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Events from every logger are kept in one record (and the log); nothing leaves the device.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";
    private static final String EVENT_ACTIVATED_APP = "fb_mobile_activate_app";
    private static final String KEY_EVENT_NAME = "_eventName";

    private static final List<Bundle> sLoggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    /**
     * Initializes the SDK with the context and records an app activation.
     */
    public static void activateApp(Context context) {
        FacebookSdk.sdkInitialize(context);
        record(EVENT_ACTIVATED_APP, null);
    }

    public static AppEventsLogger newLogger(Context context) {
        FacebookSdk.sdkInitialize(context);
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, parameters);
    }

    /**
     * Each event as its parameters plus its name under "_eventName".
     */
    public static List<Bundle> getLoggedEvents() {
        synchronized (sLoggedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(sLoggedEvents));
        }
    }

    private static void record(String eventName, Bundle parameters) {
        Bundle event = parameters != null ? new Bundle(parameters) : new Bundle();
        event.putString(KEY_EVENT_NAME, eventName);
        synchronized (sLoggedEvents) {
            sLoggedEvents.add(event);
        }
        Log.d(TAG, "event " + eventName + " " + parameters);
    }
}
