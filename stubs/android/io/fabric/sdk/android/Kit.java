// Stand-in for Fabric (crash reporting service): a service plugged into Fabric.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /**
     * Called once by {@link Fabric#with} with the application context.
     */
    protected abstract void onStart(Context context);
}
