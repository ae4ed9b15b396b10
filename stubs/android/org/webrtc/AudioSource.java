// Stand-in for org.webrtc.AudioSource (WebRTC Android library): the microphone source of an audio track; records nothing.
package org.webrtc;

public class AudioSource {
    private boolean disposed = false;

    AudioSource() {
    }

    public void dispose() {
        disposed = true;
    }

    @Override
    public String toString() {
        return "AudioSource" + (disposed ? "(disposed)" : "");
    }
}
