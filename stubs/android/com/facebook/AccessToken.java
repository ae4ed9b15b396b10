// Stand-in for the Facebook SDK (sign-in service): the signed-in Facebook user.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The token of a completed login: the user's Facebook id and the permissions granted.
 */
public final class AccessToken {

    private static AccessToken sCurrent;

    private final String mUserId;
    private final Set<String> mPermissions;

    public AccessToken(String userId, Collection<String> permissions) {
        mUserId = userId;
        mPermissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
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

    public Set<String> getPermissions() {
        return mPermissions;
    }
}
