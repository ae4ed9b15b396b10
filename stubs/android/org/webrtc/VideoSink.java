// Stand-in for org.webrtc.VideoSink (WebRTC Android library): receives the frames of a video track.
package org.webrtc;

/**
 * No frames flow here, so a sink is never handed one.
 */
public interface VideoSink {
}
