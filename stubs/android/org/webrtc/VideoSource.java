// Stand-in for org.webrtc.VideoSource (WebRTC Android library): the capturer side of a video track; it knows whether its capturer runs.
package org.webrtc;

public class VideoSource {
    private final boolean isScreencast;
    private boolean capturing = false;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void dispose() {
        capturing = false;
    }

    @Override
    public String toString() {
        return "VideoSource(screencast=" + isScreencast + ", capturing=" + capturing + ")";
    }
}
