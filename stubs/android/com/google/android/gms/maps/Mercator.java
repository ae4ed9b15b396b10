// Stand-in for the Google Maps SDK (needs Google Play services on a device): the Web Mercator projection.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * World coordinates run from 0 to 1: x from longitude -180 eastwards, y from the north edge
 * (latitude about 85) southwards. At zoom z the world is 256 dp * 2^z wide.
 */
final class Mercator {

    private Mercator() {
    }

    static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    /**
     * Width of the whole world in pixels at the given zoom.
     */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }
}
