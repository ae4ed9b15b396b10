// Stand-in for Firebase (push and analytics service): the app's Firebase set-up.
package com.google.firebase;

import android.content.Context;

/**
 * The default app, made once by {@link #initializeApp(Context)}. Nothing is contacted.
 */
public class FirebaseApp {

    private static FirebaseApp sDefault;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefault == null) {
            Context applicationContext = context.getApplicationContext();
            sDefault = new FirebaseApp(applicationContext != null ? applicationContext : context);
        }
        return sDefault;
    }

    /**
     * @throws IllegalStateException before {@link #initializeApp(Context)}.
     */
    public static synchronized FirebaseApp getInstance() {
        if (sDefault == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return sDefault;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
