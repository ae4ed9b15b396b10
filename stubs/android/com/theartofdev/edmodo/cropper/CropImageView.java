// Stand-in for the Android-Image-Cropper library (not served here): a view that crops, rotates and saves an image.
package com.theartofdev.edmodo.cropper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image fitted in the view with a crop window over it. The window has the aspect ratio
 * set (when fixed) and can be dragged; unless a crop rectangle is set it is the largest centred
 * one that fits. Loading and saving run on a worker thread; their results come back on the main
 * looper.
 */
public class CropImageView extends FrameLayout {

    private static final String TAG = "CropImageView";

    /** Images are loaded scaled down so that neither side is longer than this. */
    private static final int MAX_IMAGE_SIDE = 2048;

    public enum CropShape {
        RECTANGLE, OVAL
    }

    /**
     * The library also has ON_TOUCH, which shows the guidelines only while the window is touched,
     * and uses it as its default; this stub offers only OFF and ON and starts with ON.
     */
    public enum Guidelines {
        OFF, ON
    }

    /**
     * Only FIT_CENTER exists here; the library also offers CENTER, CENTER_CROP and CENTER_INSIDE.
     */
    public enum ScaleType {
        FIT_CENTER
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The outcome of {@link #saveCroppedImageAsync}: the Uri written on success, the error
     * otherwise.
     */
    public static class CropResult {

        private final Uri mUri;
        /**
         * The error is kept but, unlike the library's getError, nothing here returns it; callers
         * can only test isSuccessful.
         */
        private final Exception mError;

        CropResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public boolean isSuccessful() {
            return mError == null;
        }

        public Uri getUri() {
            return mUri;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ImageView mImageView;
    private final CropOverlay mOverlay;
    private final ProgressBar mProgressBar;
    private Bitmap mBitmap;
    private Uri mLoadingUri;
    private Rect mCropRect;
    private Rect mRequestedCropRect;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    private boolean mFixedAspectRatio;
    private boolean mShowProgressBar = true;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private Guidelines mGuidelines = Guidelines.ON;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOverlay = new CropOverlay(context);
        addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Sets the ratio of the crop window's width to its height and fixes it.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("aspect ratio values must be larger than 0");
        }
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        mFixedAspectRatio = true;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mFixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        mOverlay.invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
        mOverlay.invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        // The argument is ignored and FIT_CENTER is set again. With FIT_CENTER as the enum's only
        // value, this matches every call that can compile.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Does nothing: the crop window is not resized by touch, so it never gets small enough to zoom.
     */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    public void setShowProgressBar(boolean showProgressBar) {
        mShowProgressBar = showProgressBar;
        if (!showProgressBar) {
            mProgressBar.setVisibility(GONE);
        }
    }

    /**
     * The crop window in image pixels. An empty or null rectangle asks for the default window.
     */
    public void setCropRect(Rect rect) {
        mRequestedCropRect = rect == null || rect.isEmpty() ? null : new Rect(rect);
        resetCropRect();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /**
     * Loads the image, turned upright by its EXIF orientation, on a worker thread.
     */
    public void setImageUriAsync(Uri uri) {
        mLoadingUri = uri;
        if (mShowProgressBar) {
            mProgressBar.setVisibility(VISIBLE);
        }
        Context context = getContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(context, uri);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot load " + uri, e);
            }
            Bitmap loaded = bitmap;
            mMainHandler.post(() -> {
                if (uri.equals(mLoadingUri)) {
                    mLoadingUri = null;
                    mProgressBar.setVisibility(GONE);
                    setBitmap(loaded);
                }
            });
        }, TAG).start();
    }

    /**
     * Turns the image clockwise by the degrees; the crop window goes back to its default.
     */
    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        mRequestedCropRect = null;
        setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /**
     * Writes the part of the image in the crop window to the Uri (JPEG, or PNG for a ".png"
     * path) on a worker thread, then calls the complete listener.
     */
    public void saveCroppedImageAsync(Uri saveUri) {
        Bitmap bitmap = mBitmap;
        Rect cropRect = mCropRect != null ? new Rect(mCropRect) : null;
        Context context = getContext();
        if (bitmap == null || cropRect == null) {
            mMainHandler.post(() -> deliver(new CropResult(null, new IllegalStateException("no image loaded"))));
            return;
        }
        if (mShowProgressBar) {
            mProgressBar.setVisibility(VISIBLE);
        }
        new Thread(() -> {
            CropResult result;
            try {
                Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
                String path = saveUri.getPath();
                // The library's one-argument save writes JPEG at quality 90 whatever the path
                // says. This stub switches to PNG for a path ending in ".png", so "crop.PNG"
                // becomes a PNG and "crop.jpg" a JPEG.
                Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                    if (out == null || !cropped.compress(format, 90, out)) {
                        throw new IOException("cannot write " + saveUri);
                    }
                }
                result = new CropResult(saveUri, null);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot save the cropped image", e);
                result = new CropResult(null, e);
            }
            CropResult done = result;
            mMainHandler.post(() -> {
                mProgressBar.setVisibility(GONE);
                deliver(done);
            });
        }, TAG).start();
    }

    private void deliver(CropResult result) {
        if (mOnCropImageCompleteListener != null) {
            mOnCropImageCompleteListener.onCropImageComplete(this, result);
        }
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        resetCropRect();
    }

    /**
     * The requested rectangle, kept inside the image, or the default window.
     */
    private void resetCropRect() {
        if (mBitmap == null) {
            mCropRect = null;
        } else if (mRequestedCropRect != null) {
            Rect rect = new Rect(mRequestedCropRect);
            if (!rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
                rect = defaultCropRect();
            }
            mCropRect = rect;
        } else {
            mCropRect = defaultCropRect();
        }
        mOverlay.invalidate();
    }

    private Rect defaultCropRect() {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        if (mFixedAspectRatio) {
            if ((long) width * mAspectRatioY > (long) height * mAspectRatioX) {
                width = Math.max(1, (int) ((long) height * mAspectRatioX / mAspectRatioY));
            } else {
                height = Math.max(1, (int) ((long) width * mAspectRatioY / mAspectRatioX));
            }
        }
        int left = (mBitmap.getWidth() - width) / 2;
        int top = (mBitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = in != null ? new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Dims the image outside the crop window, outlines the window (as an oval for
     * {@link CropShape#OVAL}) with rule-of-thirds guidelines, and moves the window by drag.
     */
    private class CropOverlay extends View {

        private final Paint mDimPaint = new Paint();
        private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float mLastX;
        private float mLastY;
        private boolean mDragging;

        CropOverlay(Context context) {
            super(context);
            mDimPaint.setColor(Color.argb(0x77, 0, 0, 0));
            mLinePaint.setColor(Color.WHITE);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        /** Scale from image pixels to view pixels (FIT_CENTER). */
        private float scale() {
            return Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        }

        private RectF windowInView() {
            float scale = scale();
            float left = (getWidth() - mBitmap.getWidth() * scale) / 2;
            float top = (getHeight() - mBitmap.getHeight() * scale) / 2;
            return new RectF(left + mCropRect.left * scale, top + mCropRect.top * scale,
                    left + mCropRect.right * scale, top + mCropRect.bottom * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBitmap == null || mCropRect == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            RectF window = windowInView();
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mCropShape == CropShape.OVAL) {
                outside.addOval(window, Path.Direction.CW);
            } else {
                outside.addRect(window, Path.Direction.CW);
            }
            canvas.drawPath(outside, mDimPaint);
            if (mCropShape == CropShape.OVAL) {
                canvas.drawOval(window, mLinePaint);
            }
            canvas.drawRect(window, mLinePaint);
            if (mGuidelines == Guidelines.ON) {
                for (int i = 1; i < 3; i++) {
                    float x = window.left + window.width() * i / 3;
                    float y = window.top + window.height() * i / 3;
                    canvas.drawLine(x, window.top, x, window.bottom, mLinePaint);
                    canvas.drawLine(window.left, y, window.right, y, mLinePaint);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBitmap == null || mCropRect == null) {
                return false;
            }
            // The library lets edges and corners be dragged to resize the window. Here a drag that
            // starts inside the window only moves it, clamped to the image, and any other touch
            // changes nothing.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDragging = windowInView().contains(event.getX(), event.getY());
                    mLastX = event.getX();
                    mLastY = event.getY();
                    return mDragging;
                case MotionEvent.ACTION_MOVE:
                    if (mDragging) {
                        float scale = scale();
                        int dx = Math.round((event.getX() - mLastX) / scale);
                        int dy = Math.round((event.getY() - mLastY) / scale);
                        dx = Math.max(-mCropRect.left, Math.min(mBitmap.getWidth() - mCropRect.right, dx));
                        dy = Math.max(-mCropRect.top, Math.min(mBitmap.getHeight() - mCropRect.bottom, dy));
                        if (dx != 0 || dy != 0) {
                            mCropRect.offset(dx, dy);
                            mLastX += dx * scale;
                            mLastY += dy * scale;
                            invalidate();
                        }
                    }
                    return mDragging;
                default:
                    mDragging = false;
                    return true;
            }
        }
    }
}
