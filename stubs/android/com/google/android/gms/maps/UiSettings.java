// Stand-in for the Google Maps SDK (needs Google Play services on a device): the map's own controls.
package com.google.android.gms.maps;

/**
 * Which built-in controls the map would show. The stand-in map draws none of them, so these do
 * nothing.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
