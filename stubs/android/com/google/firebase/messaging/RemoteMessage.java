// Stand-in for Firebase (push and analytics service): a push message.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * A push: the sender, its data payload and, when the push had one, its notification part.
 */
public class RemoteMessage {

    private final String mFrom;
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(String from, Map<String, String> data) {
        this(from, data, null);
    }

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        mFrom = from;
        mData = data != null ? new HashMap<>(data) : new HashMap<>();
        mNotification = notification;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mTitle;
        private final String mBody;
        private final String mClickAction;

        public Notification(String title, String body, String clickAction) {
            mTitle = title;
            mBody = body;
            mClickAction = clickAction;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }

        public String getClickAction() {
            return mClickAction;
        }
    }
}
