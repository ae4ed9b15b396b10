// Stand-in for Google Analytics (analytics service): logs the hits the app sends.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Each hit sent is logged with the tracker's own fields (tracking id "&tid", screen name
 * "&cd") added; nothing leaves the device.
 */
public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final Map<String, String> mFields = new HashMap<>();
    private boolean mExceptionReporting;
    private boolean mHandlerInstalled;

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public synchronized void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mFields);
        hit.putAll(params);
        Log.d(TAG, "hit " + hit);
    }

    /**
     * When enabled, an uncaught exception is sent as an exception hit before it reaches the
     * handler that was there before.
     */
    public synchronized void enableExceptionReporting(boolean enable) {
        if (enable && !mHandlerInstalled) {
            mHandlerInstalled = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                if (mExceptionReporting) {
                    Map<String, String> hit = new HashMap<>();
                    hit.put("&t", "exception");
                    hit.put("&exd", throwable.getClass().getName() + " (" + thread.getName() + ")");
                    hit.put("&exf", "1");
                    send(hit);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
        mExceptionReporting = enable;
    }
}
