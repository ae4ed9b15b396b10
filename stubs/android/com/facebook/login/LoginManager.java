// Stand-in for the Facebook SDK (sign-in service): Facebook login, completed with the user id the run supplies.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * There is no Facebook app or site to sign in with. A login started from a fragment succeeds as
 * the Facebook user whose id is in the system property {@link #USER_ID_PROPERTY}, or is
 * cancelled when that property is unset or empty. As with the real login screen, the outcome
 * comes back through the fragment's onActivityResult (on the main looper), which hands it to the
 * CallbackManager registered with {@link #registerCallback}.
 */
public class LoginManager {

    /** System property holding the Facebook user id a login signs in as. */
    public static final String USER_ID_PROPERTY = "facebook.login.userId";

    static final int REQUEST_CODE = 0xface;
    private static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";

    private static LoginManager sInstance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * On success the new token becomes the current access token before the callback runs.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data != null ? data.getStringExtra(EXTRA_USER_ID) : null;
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(userId)) {
                AccessToken.setCurrentAccessToken(new AccessToken(userId));
                callback.onSuccess(new LoginResult());
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        String userId = System.getProperty(USER_ID_PROPERTY);
        Intent data = new Intent();
        data.putExtra(EXTRA_USER_ID, userId);
        int resultCode = TextUtils.isEmpty(userId) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(REQUEST_CODE, resultCode, data));
    }
}
