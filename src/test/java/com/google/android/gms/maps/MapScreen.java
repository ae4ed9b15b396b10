package com.google.android.gms.maps;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

/** Test driver for the Maps stand-in: what the map shows and a finger tap on one of its markers. */
public final class MapScreen {

    private MapScreen() {
    }

    /** The map's view under root. */
    public static View canvas(View root) {
        if (root instanceof MapCanvas) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = canvas(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<Marker> markers(GoogleMap map) {
        return map.getMarkers();
    }

    /** Touches the marker's image on screen (down, then up at the same point). */
    public static void tap(View canvas, Marker marker) {
        RectF bounds = ((MapCanvas) canvas).markerBounds(marker);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
    }

    /** Drags the map by dx, dy pixels with one finger. */
    public static void drag(View canvas, float dx, float dy) {
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
