// Stand-in for the Facebook SDK (sign-in service): the SDK's set-up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    /**
     * Keeps the application context; a null context leaves the SDK as it was.
     */
    public static synchronized void sdkInitialize(Context context) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            sApplicationContext = applicationContext != null ? applicationContext : context;
        }
    }

    /**
     * Null until {@link #sdkInitialize(Context)} (or an app events call) was given a context.
     */
    public static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }
}
