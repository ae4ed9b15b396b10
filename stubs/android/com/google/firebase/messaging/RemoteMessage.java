// Stand-in for Firebase (push and analytics service): a push message.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * A push: the sender and its data payload. The pushes made here carry no notification part.
 */
public class RemoteMessage {

    private final String mFrom;
    private final Map<String, String> mData;

    public RemoteMessage(String from, Map<String, String> data) {
        mFrom = from;
        mData = data != null ? new HashMap<>(data) : new HashMap<>();
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    /**
     * Null: there is no notification part.
     */
    public Notification getNotification() {
        return null;
    }

    public abstract static class Notification {

        public abstract String getTitle();

        public abstract String getBody();

        public abstract String getClickAction();
    }
}
