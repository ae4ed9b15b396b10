// Stand-in for the Facebook SDK (sign-in service): a Graph API request, answered on the device.
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the "me" request: its answer is the signed-in user's profile, {"id": user id}, made from
 * the access token, since there is no Graph API to ask.
 */
public class GraphRequest {

    private static final String TAG = "GraphRequest";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Calls the callback on the main looper. Without a token the object is null.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (mAccessToken != null) {
                try {
                    me = new JSONObject().put("id", mAccessToken.getUserId());
                } catch (JSONException e) {
                    Log.e(TAG, "me", e);
                }
            }
            if (mCallback != null) {
                mCallback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
