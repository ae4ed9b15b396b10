// Stand-in for the Google Maps SDK (needs Google Play services on a device): a camera move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Made by {@link CameraUpdateFactory}: a new target and/or zoom, or bounds to fit in a viewport.
 */
public final class CameraUpdate {

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mWidth;
    private final int mHeight;
    private final int mPadding;

    /**
     * @param target null keeps the current target
     * @param zoom   NaN keeps the current zoom
     */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mWidth = width;
        mHeight = height;
        mPadding = padding;
    }

    /**
     * The position after this move, before the map clamps the zoom to its limits. Bounds are
     * centred and get the largest zoom at which they fit in the viewport less the padding.
     */
    CameraPosition apply(CameraPosition current, float density) {
        if (mBounds != null) {
            double spanX = Mercator.x(mBounds.northeast) - Mercator.x(mBounds.southwest);
            double spanY = Mercator.y(mBounds.southwest) - Mercator.y(mBounds.northeast);
            double width = Math.max(1, mWidth - 2 * mPadding);
            double height = Math.max(1, mHeight - 2 * mPadding);
            double world = Mercator.worldSize(0, density);
            double scale = Math.min(width / (spanX * world), height / (spanY * world));
            float zoom = (float) (Math.log(scale) / Math.log(2));
            return new CameraPosition(mBounds.getCenter(), zoom);
        }
        return new CameraPosition(mTarget != null ? mTarget : current.target,
                Float.isNaN(mZoom) ? current.zoom : mZoom);
    }
}
