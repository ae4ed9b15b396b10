// Stand-in for the Maps SDK utility library's clustering (needs the Google Maps SDK): draws clusters and items as markers.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Puts one marker per cluster, or one per item for clusters smaller than the minimum cluster
 * size, into the manager's marker collections. Subclasses style the markers in the
 * onBefore...Rendered hooks. Markers are replaced at once, without animation.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    private static final int DEFAULT_MIN_CLUSTER_SIZE = 4;

    private final Context mContext;
    private final ClusterManager<T> mClusterManager;
    private final Map<Marker, Cluster<T>> mMarkerClusters = new HashMap<>();
    private final Map<Marker, T> mMarkerItems = new HashMap<>();
    private IconGenerator mDefaultIconGenerator;
    private int mMinClusterSize = DEFAULT_MIN_CLUSTER_SIZE;
    private ClusterManager.OnClusterClickListener<T> mOnClusterClickListener;
    private ClusterManager.OnClusterItemClickListener<T> mOnClusterItemClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        mContext = context;
        mClusterManager = clusterManager;
    }

    /**
     * Does nothing: markers are always replaced without animation.
     */
    public void setAnimation(boolean animate) {
    }

    public void setMinClusterSize(int minClusterSize) {
        mMinClusterSize = minClusterSize;
    }

    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    /**
     * Called before a single item's marker is added. The options already hold the item's
     * position, title and snippet.
     */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Called before a cluster's marker is added. The options already hold the cluster's position;
     * this default gives them a round icon with the number of items.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        if (mDefaultIconGenerator == null) {
            mDefaultIconGenerator = new IconGenerator(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            TextView label = new TextView(mContext);
            label.setTextColor(Color.WHITE);
            int padding = (int) (12 * density);
            label.setPadding(padding, padding, padding, padding);
            mDefaultIconGenerator.setContentView(label);
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(Color.rgb(0x1E, 0x88, 0xE5));
            mDefaultIconGenerator.setBackground(circle);
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mDefaultIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
    }

    /**
     * Called by the {@link ClusterManager} with new groups: the old markers go, new ones come.
     */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        clearMarkers();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() < mMinClusterSize) {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition())
                            .title(item.getTitle()).snippet(item.getSnippet());
                    onBeforeClusterItemRendered(item, options);
                    mMarkerItems.put(mClusterManager.getMarkerCollection().addMarker(options), item);
                }
            } else {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                mMarkerClusters.put(mClusterManager.getClusterMarkerCollection().addMarker(options), cluster);
            }
        }
    }

    /**
     * Takes this renderer's markers off the map.
     */
    public void clearMarkers() {
        mClusterManager.getMarkerCollection().clear();
        mClusterManager.getClusterMarkerCollection().clear();
        mMarkerClusters.clear();
        mMarkerItems.clear();
    }

    /**
     * Sends a tap on one of this renderer's markers to the cluster or item click listener.
     * Returns that listener's answer, or false for other markers.
     */
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mMarkerClusters.get(marker);
        if (cluster != null) {
            return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
        }
        T item = mMarkerItems.get(marker);
        if (item != null) {
            return mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }
}
