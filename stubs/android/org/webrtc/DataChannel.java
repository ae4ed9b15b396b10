// Stand-in for org.webrtc.DataChannel (WebRTC Android library): a data channel that never opens here and carries no data.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    /**
     * The library's options (ordering, retransmits, negotiation) have no effect here.
     */
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private State state = State.CONNECTING;
    private Observer observer;

    DataChannel(String label) {
        this.label = label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        this.observer = null;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        if (state != State.CLOSED) {
            state = State.CLOSED;
            if (observer != null) observer.onStateChange();
        }
        observer = null;
    }
}
