// Stand-in for the Maps SDK utility library's clustering (needs the Google Maps SDK): a cluster with a fixed centre.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A cluster placed at the position of the item it started from.
 */
public class StaticCluster<T extends ClusterItem> implements Cluster<T> {

    private final LatLng mCenter;
    private final List<T> mItems = new ArrayList<>();

    public StaticCluster(LatLng center) {
        mCenter = center;
    }

    public void add(T item) {
        mItems.add(item);
    }

    @Override
    public LatLng getPosition() {
        return mCenter;
    }

    @Override
    public Collection<T> getItems() {
        return Collections.unmodifiableList(mItems);
    }

    @Override
    public int getSize() {
        return mItems.size();
    }

    @Override
    public String toString() {
        return "StaticCluster{center=" + mCenter + ", size=" + mItems.size() + "}";
    }
}
