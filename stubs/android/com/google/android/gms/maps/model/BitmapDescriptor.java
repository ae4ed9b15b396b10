// Stand-in for the Google Maps SDK (needs Google Play services on a device): a marker image.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Either a bitmap or a drawable resource id, turned into a bitmap the first time the map draws it.
 */
public final class BitmapDescriptor {

    private final int mResourceId;
    private Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    /**
     * Used by the map view. Returns null when the resource cannot be loaded.
     */
    public Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResourceId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, mResourceId);
            if (drawable == null) {
                return null;
            }
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            mBitmap = bitmap;
        }
        return mBitmap;
    }
}
