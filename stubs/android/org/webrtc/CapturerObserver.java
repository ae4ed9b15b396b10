// Stand-in for org.webrtc.CapturerObserver (WebRTC Android library): told when a capturer starts and stops.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
