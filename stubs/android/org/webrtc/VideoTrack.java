// Stand-in for org.webrtc.VideoTrack (WebRTC Android library): a camera video track; no frames flow here, so its sinks are not kept.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
    }

    public void removeSink(VideoSink sink) {
    }
}
