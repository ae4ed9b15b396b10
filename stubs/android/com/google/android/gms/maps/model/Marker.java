// Stand-in for the Google Maps SDK (needs Google Play services on a device): a marker placed on a map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Made by {@link GoogleMap#addMarker}. Changes are drawn at once; after {@link #remove()} the
 * marker is no longer on its map.
 */
public final class Marker {

    private final GoogleMap mMap;
    private final LatLng mPosition;
    private final String mTitle;
    private final float mAnchorU;
    private final float mAnchorV;
    private BitmapDescriptor mIcon;
    private boolean mInfoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        mMap = map;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMap.redraw();
    }

    /**
     * Shows the title above the marker. Nothing is shown when the marker has no title.
     */
    public void showInfoWindow() {
        mInfoWindowShown = mTitle != null;
        mMap.redraw();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void remove() {
        mMap.removeMarker(this);
    }
}
