// Stand-in for the Maps SDK utility library's clustering (needs the Google Maps SDK): groups items by distance.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the items that lie within {@link #MAX_DISTANCE_DP} of each other on screen at a zoom
 * level. Items are taken in the order they were added: each joins the nearest cluster centre in
 * reach, or starts a new cluster centred on itself.
 */
public class Algorithm<T extends ClusterItem> {

    /** Largest distance, in dp on screen, between an item and the centre of its cluster. */
    public static final int MAX_DISTANCE_DP = 100;

    private final List<T> mItems = new ArrayList<>();

    public void addItem(T item) {
        mItems.add(item);
    }

    public void clearItems() {
        mItems.clear();
    }

    /**
     * The clusters at the zoom level; the fraction of the zoom is dropped, as the grouping
     * changes only at whole levels.
     */
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        // The world is 256 dp wide at zoom 0 and doubles with each level.
        double reach = MAX_DISTANCE_DP / (256 * Math.pow(2, (int) zoom));
        List<StaticCluster<T>> clusters = new ArrayList<>();
        List<double[]> centres = new ArrayList<>();
        for (T item : mItems) {
            double x = worldX(item.getPosition());
            double y = worldY(item.getPosition());
            int nearest = -1;
            double nearestDistance = reach;
            for (int i = 0; i < centres.size(); i++) {
                double distance = Math.hypot(centres.get(i)[0] - x, centres.get(i)[1] - y);
                if (distance <= nearestDistance) {
                    nearest = i;
                    nearestDistance = distance;
                }
            }
            if (nearest < 0) {
                clusters.add(new StaticCluster<>(item.getPosition()));
                centres.add(new double[]{x, y});
                nearest = clusters.size() - 1;
            }
            clusters.get(nearest).add(item);
        }
        return new LinkedHashSet<>(clusters);
    }

    private static double worldX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double worldY(LatLng point) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
