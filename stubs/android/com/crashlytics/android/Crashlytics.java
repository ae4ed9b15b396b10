// Stand-in for Crashlytics (crash reporting service): records the app's crashes.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Once started, records each uncaught exception (and logs it) before the handler that was there
 * before gets it. Nothing leaves the device.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private final List<Throwable> mCrashes = new ArrayList<>();

    @Override
    protected void onStart(Context context) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            synchronized (mCrashes) {
                mCrashes.add(throwable);
            }
            Log.e(TAG, "crash in thread " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public List<Throwable> getCrashes() {
        synchronized (mCrashes) {
            return Collections.unmodifiableList(new ArrayList<>(mCrashes));
        }
    }
}
