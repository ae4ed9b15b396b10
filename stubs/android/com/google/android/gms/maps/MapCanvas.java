// Stand-in for the Google Maps SDK (needs Google Play services on a device): the view that shows a map.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.Marker;

/**
 * Draws a plain background (there are no map tiles) and the markers of its {@link GoogleMap}
 * where the camera puts them. Dragging pans the camera; a tap goes to {@link GoogleMap#onTap}.
 */
@SuppressLint("ViewConstructor")
final class MapCanvas extends View {

    private static final float DEFAULT_MARKER_RADIUS_DP = 8;

    private final GoogleMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    MapCanvas(Context context, GoogleMap map) {
        super(context);
        mMap = map;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(14 * map.getDensity());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Where the marker's image is drawn, in view pixels.
     */
    RectF markerBounds(Marker marker) {
        float density = mMap.getDensity();
        double world = Mercator.worldSize(mMap.getCameraPosition().zoom, density);
        float x = (float) ((Mercator.x(marker.getPosition()) - Mercator.x(mMap.getCameraPosition().target)) * world) + getWidth() / 2f;
        float y = (float) ((Mercator.y(marker.getPosition()) - Mercator.y(mMap.getCameraPosition().target)) * world) + getHeight() / 2f;
        Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
        float width = bitmap != null ? bitmap.getWidth() : 2 * DEFAULT_MARKER_RADIUS_DP * density;
        float height = bitmap != null ? bitmap.getHeight() : 2 * DEFAULT_MARKER_RADIUS_DP * density;
        float left = x - marker.getAnchorU() * width;
        float top = y - marker.getAnchorV() * height;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMap.getMapType() != GoogleMap.MAP_TYPE_NONE) {
            canvas.drawColor(Color.rgb(0xE8, 0xE6, 0xDF));
        }
        for (Marker marker : mMap.getMarkers()) {
            RectF bounds = markerBounds(marker);
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
            } else {
                // A marker without an icon is drawn here as a plain red circle, 16 dp across.
                // Google Maps draws its default pin image instead.
                mPaint.setColor(Color.rgb(0xEA, 0x43, 0x35));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, mPaint);
            }
            if (marker.isInfoWindowShown()) {
                // Only the title is drawn here, as text just above the marker. Google Maps shows
                // an info window bubble, which can also hold the snippet.
                canvas.drawText(marker.getTitle(), bounds.centerX(), bounds.top - mTextPaint.descent(), mTextPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled here. Google Maps also zooms on pinch and
        // double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMap.dragBy(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.onDragEnd();
                } else {
                    mMap.onTap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mMap.onDragEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
