// Stand-in for the Facebook SDK (sign-in service): the signed-in Facebook user.
package com.facebook;

/**
 * The token of a completed login: the user's Facebook id.
 */
public final class AccessToken {

    private static AccessToken sCurrent;

    private final String mUserId;

    public AccessToken(String userId) {
        mUserId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
