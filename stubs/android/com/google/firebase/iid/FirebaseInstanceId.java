// Stand-in for Firebase (push and analytics service): the install's instance id and push token.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

/**
 * Makes the id and token on this device from random bytes the first time they are asked for and
 * keeps them in the app's preferences, so they stay the same for the install.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId sInstance;

    private final SharedPreferences mPreferences;

    private FirebaseInstanceId(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @throws IllegalStateException when FirebaseApp was not initialized.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        String id = mPreferences.getString(KEY_ID, null);
        String token = mPreferences.getString(KEY_TOKEN, null);
        if (id == null || token == null) {
            id = randomString(8);
            token = id + ":" + randomString(105);
            mPreferences.edit().putString(KEY_ID, id).putString(KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }

    private static String randomString(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
