// Stand-in for org.webrtc.MediaConstraints (WebRTC Android library): key/value constraints for offers, answers and sources; they have no effect here.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public KeyValuePair(String key, String value) {
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
