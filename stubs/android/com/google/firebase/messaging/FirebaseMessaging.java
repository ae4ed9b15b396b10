// Stand-in for Firebase (push and analytics service): topic subscriptions for pushes.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records the topics the app subscribes to; nothing is sent anywhere.
 */
public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";

    private static FirebaseMessaging sInstance;

    private final Set<String> mTopics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        mTopics.add(topic);
        Log.d(TAG, "subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        Log.d(TAG, "unsubscribed from " + topic);
        return Tasks.forResult(null);
    }

    /**
     * The topics subscribed to now, in the order of subscription.
     */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(mTopics));
    }
}
