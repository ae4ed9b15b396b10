/*
 * Plain event objects for EventBus subscribers. The status events pair a code with an optional
 * text, MessageEvent carries the received IMData, and TalkHeadEvent carries nothing, so
 * subscribers tell events apart by their class.
 */
package tw.com.torrovik.IMAndroidSdk.event;

import tw.com.torrovik.IMAndroidSdk.data.IMData;

/**
 * EventBus events posted by InstantMessageService and TalkHeadService. Status codes are the
 * service's CONNECTION_STATUS_, MSG_STATUS_ and PHONE_STATUS_ constants.
 */
public class ServiceEvent {

    /**
     * Status and text are fixed when the event is built, so every subscriber of one post reads the
     * same values.
     */
    public static class ConnectionStatusEvent {
        private final int status;
        private final String msg;

        public ConnectionStatusEvent(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Reports a message's send or receive status code through the same status-and-text pair.
     */
    public static class MessageStatusEvent {
        private final int status;
        private final String msg;

        public MessageStatusEvent(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Reports call state changes through the same status-and-text pair.
     */
    public static class PhoneStatusEvent {
        private final int status;
        private final String msg;

        public PhoneStatusEvent(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * A text message received from the hub.
     */
    public static class MessageEvent {
        /**
         * Only the reference is final; the IMData itself has setters, so a subscriber can still
         * change it.
         */
        private final IMData data;

        public MessageEvent(IMData data) {
            this.data = data;
        }

        public IMData getData() {
            return data;
        }
    }

    /**
     * Posted when the floating talk head is tapped.
     */
    public static class TalkHeadEvent {
    }
}
