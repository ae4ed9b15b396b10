// Stand-in for org.webrtc.MediaStreamTrack (WebRTC Android library): an audio or video track; no media flows here.
package org.webrtc;

public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    /**
     * Turning the track on or off changes nothing here.
     */
    public boolean setEnabled(boolean enable) {
        return true;
    }
}
