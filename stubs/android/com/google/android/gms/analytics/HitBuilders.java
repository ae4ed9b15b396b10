// Stand-in for Google Analytics (analytics service): builds hits for a Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * A screen view hit. The keys are Measurement Protocol parameter names ("&t" is the hit type).
     */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
