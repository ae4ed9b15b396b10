// Stand-in for Fabric (crash reporting service): starts the kits the app hands it.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * The first call starts its kits; later calls return the same Fabric and start nothing.
 */
public class Fabric {

    private static Fabric sInstance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
            Context applicationContext = context.getApplicationContext();
            for (Kit kit : kits) {
                kit.onStart(applicationContext != null ? applicationContext : context);
            }
        }
        return sInstance;
    }
}
