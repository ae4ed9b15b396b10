// Stand-in for the Google Maps SDK (needs Google Play services on a device): where the camera looks.
package com.google.android.gms.maps.model;

/**
 * The point at the centre of the map view and the zoom level (0 shows the whole world in 256 dp).
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
