// Stand-in for the Google Maps SDK (needs Google Play services on a device): what a new marker looks like.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private String mTitle;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1f;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    /**
     * The stand-in map shows only a marker's title, so the snippet is not kept.
     */
    public MarkerOptions snippet(String snippet) {
        return this;
    }

    /**
     * The point of the image placed on the marker position, as fractions of its width and
     * height. The default (0.5, 1) is the middle of the bottom edge.
     */
    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    /**
     * The stand-in map is never tilted or rotated, so every marker is drawn the same.
     */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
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
}
