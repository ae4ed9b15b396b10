// Stand-in for org.webrtc.RtpSender (WebRTC Android library): sends one local track and holds its encoding settings.
package org.webrtc;

public class RtpSender {
    private final MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();

    RtpSender(MediaStreamTrack track) {
        this.track = track;
        this.parameters.encodings.add(new RtpParameters.Encoding());
    }

    public MediaStreamTrack track() {
        return track;
    }

    public RtpParameters getParameters() {
        return parameters;
    }

    public boolean setParameters(RtpParameters parameters) {
        if (parameters == null || parameters.encodings.isEmpty()) {
            return false;
        }
        this.parameters = parameters;
        return true;
    }
}
