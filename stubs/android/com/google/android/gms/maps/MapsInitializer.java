// Stand-in for the Google Maps SDK (needs Google Play services on a device): library start-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    /** The result code for a library that is ready. */
    public static final int SUCCESS = 0;

    private MapsInitializer() {
    }

    /**
     * The stand-in needs no services and no downloaded code, so it is always ready.
     */
    public static int initialize(Context context) {
        return SUCCESS;
    }
}
