// Stand-in for org.webrtc.AudioTrack (WebRTC Android library): a microphone audio track; no sound here.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }
}
