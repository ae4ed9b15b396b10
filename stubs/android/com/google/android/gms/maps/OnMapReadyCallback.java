// Stand-in for the Google Maps SDK (needs Google Play services on a device): told when a map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
