// Stand-in for org.webrtc.RtpSender (WebRTC Android library): sends one local track and holds its encoding settings.
package org.webrtc;

import java.util.Collections;
import java.util.List;

public class RtpSender {
    private final MediaStreamTrack track;
    private final List<String> streamIds;
    private RtpParameters parameters = new RtpParameters();

    RtpSender(MediaStreamTrack track, List<String> streamIds) {
        this.track = track;
        this.streamIds = Collections.unmodifiableList(streamIds);
        this.parameters.encodings.add(new RtpParameters.Encoding());
    }

    public MediaStreamTrack track() {
        return track;
    }

    public List<String> getStreams() {
        return streamIds;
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
