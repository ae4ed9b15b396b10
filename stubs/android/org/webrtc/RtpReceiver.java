// Stand-in for org.webrtc.RtpReceiver (WebRTC Android library): receives one remote track.
package org.webrtc;

/**
 * No remote media arrives here, so no receiver is made.
 */
public abstract class RtpReceiver {
    public abstract MediaStreamTrack track();
}
