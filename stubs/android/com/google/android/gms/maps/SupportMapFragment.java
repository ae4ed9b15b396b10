// Stand-in for the Google Maps SDK (needs Google Play services on a device): a fragment showing a map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a {@link GoogleMap}. The map is made with the fragment's first view and kept while the
 * fragment lives, so its camera and markers outlast a re-created view.
 */
public class SupportMapFragment extends Fragment {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();
    private GoogleMap mMap;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMap == null) {
            mMap = new GoogleMap(inflater.getContext().getResources().getDisplayMetrics().density);
        }
        MapCanvas canvas = new MapCanvas(inflater.getContext(), mMap);
        mMap.setCanvas(canvas);
        for (OnMapReadyCallback callback : mPendingCallbacks) {
            postMapReady(callback);
        }
        mPendingCallbacks.clear();
        return canvas;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMap != null) {
            mMap.setCanvas(null);
        }
    }

    /**
     * Hands the map to the callback on the main looper, once the fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap != null) {
            postMapReady(callback);
        } else {
            mPendingCallbacks.add(callback);
        }
    }

    private void postMapReady(OnMapReadyCallback callback) {
        mMainHandler.post(() -> callback.onMapReady(mMap));
    }
}
