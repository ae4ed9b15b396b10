// Stand-in for org.webrtc.RtpParameters (WebRTC Android library): the encoding settings of an RTP sender.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public static class Encoding {
        public Integer maxBitrateBps;
    }

    public final List<Encoding> encodings = new ArrayList<>();
}
