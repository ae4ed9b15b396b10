// Stand-in for the Maps SDK utility library's clustering (needs the Google Maps SDK): keeps items and shows them clustered.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Holds the items, groups them with its {@link Algorithm} at the camera's zoom and has its
 * renderer put the markers on the map. Set it as the map's idle listener to regroup after a zoom
 * change, and as its marker click listener to get the cluster and item click callbacks.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * The markers one kind of marker (clusters, or single items) has on the map.
     */
    public static class MarkerCollection {

        private final GoogleMap mMap;
        private final List<Marker> mMarkers = new ArrayList<>();

        MarkerCollection(GoogleMap map) {
            mMap = map;
        }

        public Marker addMarker(MarkerOptions options) {
            Marker marker = mMap.addMarker(options);
            mMarkers.add(marker);
            return marker;
        }

        public Collection<Marker> getMarkers() {
            return Collections.unmodifiableList(mMarkers);
        }

        /**
         * Takes every marker of this collection off the map.
         */
        public void clear() {
            for (Marker marker : mMarkers) {
                marker.remove();
            }
            mMarkers.clear();
        }
    }

    private final GoogleMap mMap;
    private final MarkerCollection mMarkers;
    private final MarkerCollection mClusterMarkers;
    private final Algorithm<T> mAlgorithm = new Algorithm<>();
    private DefaultClusterRenderer<T> mRenderer;
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;
    private float mClusteredZoom = Float.NaN;

    public ClusterManager(Context context, GoogleMap map) {
        mMap = map;
        mMarkers = new MarkerCollection(map);
        mClusterMarkers = new MarkerCollection(map);
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerCollection getMarkerCollection() {
        return mMarkers;
    }

    public MarkerCollection getClusterMarkerCollection() {
        return mClusterMarkers;
    }

    public Algorithm<T> getAlgorithm() {
        return mAlgorithm;
    }

    /**
     * Replaces the renderer; the markers of the old one are taken off the map and the items are
     * drawn again by the new one.
     */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        mRenderer.clearMarkers();
        mRenderer = renderer;
        mRenderer.setOnClusterClickListener(mOnClusterClickListener);
        mRenderer.setOnClusterItemClickListener(mOnClusterItemClickListener);
        cluster();
    }

    public void addItem(T item) {
        mAlgorithm.addItem(item);
    }

    public void clearItems() {
        mAlgorithm.clearItems();
    }

    /**
     * Groups the items at the current zoom and redraws the markers.
     */
    public void cluster() {
        mClusteredZoom = mMap.getCameraPosition().zoom;
        mRenderer.onClustersChanged(mAlgorithm.getClusters(mClusteredZoom));
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
        mRenderer.setOnClusterClickListener(listener);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
        mRenderer.setOnClusterItemClickListener(listener);
    }

    /**
     * Regroups when the whole zoom level changed since the last grouping.
     */
    @Override
    public void onCameraIdle() {
        if (Float.isNaN(mClusteredZoom) || (int) mClusteredZoom != (int) mMap.getCameraPosition().zoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mRenderer.onMarkerClick(marker);
    }
}
