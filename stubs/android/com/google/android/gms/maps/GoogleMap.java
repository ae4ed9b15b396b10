// Stand-in for the Google Maps SDK (needs Google Play services on a device): the map a SupportMapFragment shows.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the camera and the markers and draws them in its {@link MapCanvas}, without map tiles.
 * Each camera move, by code or by dragging, ends with the idle listener called on the main looper.
 * A tap on a marker goes to the marker click listener; when that returns false (or there is none)
 * the camera centres on the marker and its title is shown.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final float mDensity;
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private float mMinZoom = MIN_ZOOM;
    private int mMapType = MAP_TYPE_NORMAL;
    private OnCameraIdleListener mOnCameraIdleListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private MapCanvas mCanvas;

    GoogleMap(float density) {
        mDensity = density;
    }

    void setCanvas(MapCanvas canvas) {
        mCanvas = canvas;
    }

    public void setMapType(int type) {
        mMapType = type;
        redraw();
    }

    public int getMapType() {
        return mMapType;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Does nothing: the stand-in has no location source, so no location dot is drawn.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMinZoomPreference(float minZoom) {
        mMinZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, minZoom));
        if (mCameraPosition.zoom < mMinZoom) {
            setCamera(new CameraPosition(mCameraPosition.target, mMinZoom));
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(mCameraPosition, mDensity));
        postCameraIdle();
    }

    /**
     * Moves at once, like {@link #moveCamera}: the stand-in does not animate.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        redraw();
        return marker;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        mMarkers.clear();
        redraw();
    }

    /**
     * Called by {@link Marker#remove()}.
     */
    public void removeMarker(Marker marker) {
        if (mMarkers.remove(marker)) {
            redraw();
        }
    }

    /**
     * Called by a {@link Marker} whose look changed.
     */
    public void redraw() {
        if (mCanvas != null) {
            mCanvas.invalidate();
        }
    }

    List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    float getDensity() {
        return mDensity;
    }

    /**
     * Moves the camera by a drag of dx, dy pixels (content follows the finger). The idle
     * listener is called when the drag ends, see {@link #onDragEnd()}.
     */
    void dragBy(float dx, float dy) {
        double world = Mercator.worldSize(mCameraPosition.zoom, mDensity);
        double x = Mercator.x(mCameraPosition.target) - dx / world;
        double y = Math.max(0, Math.min(1, Mercator.y(mCameraPosition.target) - dy / world));
        setCamera(new CameraPosition(Mercator.toLatLng(x, y), mCameraPosition.zoom));
    }

    void onDragEnd() {
        postCameraIdle();
    }

    /**
     * Handles a tap at a point of the map view. Returns true when it hit a marker.
     */
    boolean onTap(float x, float y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (mCanvas != null && mCanvas.markerBounds(marker).contains(x, y)) {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    if (mMarkers.contains(marker)) {
                        marker.showInfoWindow();
                    }
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mCameraPosition.zoom));
                }
                return true;
            }
        }
        return false;
    }

    private void setCamera(CameraPosition position) {
        float zoom = position.zoom;
        if (Float.isNaN(zoom) || zoom > MAX_ZOOM) {
            zoom = MAX_ZOOM;
        }
        zoom = Math.max(mMinZoom, zoom);
        mCameraPosition = new CameraPosition(position.target, zoom);
        redraw();
    }

    private void postCameraIdle() {
        mMainHandler.post(() -> {
            if (mOnCameraIdleListener != null) {
                mOnCameraIdleListener.onCameraIdle();
            }
        });
    }
}
