// Stand-in for the Facebook SDK's app events (analytics service): logs the events the app sends.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

/**
 * Events from every logger go to the log; nothing leaves the device.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";
    private static final String EVENT_ACTIVATED_APP = "fb_mobile_activate_app";

    private AppEventsLogger() {
    }

    /**
     * Initializes the SDK with the context and logs an app activation.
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

    private static void record(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters);
    }
}
