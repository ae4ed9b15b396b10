/*
 * Shows a floating photo head over other apps. A client binds, calls LocalBinder.getService with
 * the photo URL, then calls handleStart to add the head through WindowManager. DragListener moves
 * the head's window while the finger drags it; a tap posts the event and removes the head.
 * IMPhoneActivity.isTalkHeadMode is shared state: it is true from handleStart until
 * removeTalkHead. onDestroy removes any head that is still showing and stops the image request
 * queue.
 */
package tw.com.torrovik.IMAndroidSdk;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import org.greenrobot.eventbus.EventBus;

import tw.com.torrovik.IMAndroidSdk.event.ServiceEvent;
import tw.com.torrovik.IMAndroidSdk.view.CircularUrlImageView;

/**
 * Bound service that floats the other side's photo over other apps while a call goes on
 * ("talk head"). The head can be dragged; a tap posts ServiceEvent.TalkHeadEvent and removes it.
 * Drawing over other apps needs the overlay permission, which the caller checks first.
 */
public class TalkHeadService extends Service {
    private static final String TAG = "IM_" + TalkHeadService.class.getSimpleName();
    /**
     * Converted to pixels in handleStart; for example, a density of 2.0 gives a 128 px head.
     */
    private static final int HEAD_SIZE_DP = 64;

    private final IBinder binder = new LocalBinder();
    private WindowManager windowManager;
    private CircularUrlImageView talkHeadView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set only in getService, so getService has to run before handleStart if the head is to show a
     * photo.
     */
    private String photoUrl;
    /**
     * Created lazily on the first show that has a URL, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    public class LocalBinder extends Binder {
        /**
         * photoUrl is the photo the head shows.
         */
        public TalkHeadService getService(String photoUrl) {
            // The URL is used only when handleStart next builds the head, so changing it while a
            // head shows does not reload the picture.
            TalkHeadService.this.photoUrl = photoUrl;
            return TalkHeadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // A view added through WindowManager stays on screen until removeView, so the head is
        // removed before the service goes away.
        removeTalkHead();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the head at the top-left edge. A second call while it shows does nothing.
     */
    public void handleStart() {
        // talkHeadView is non-null exactly while a head is added to the window, so this guard
        // keeps a second overlay from being added.
        if (talkHeadView != null) {
            return;
        }
        LogInfo.d(TAG, "Show talk head");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        talkHeadView = new CircularUrlImageView(this);
        // With a null or empty URL, no request queue is made and the view shows no picture.
        if (!TextUtils.isEmpty(photoUrl)) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            talkHeadView.setImageUrl(photoUrl, new ImageLoader(requestQueue, new BitmapCache()));
        }

        // The cast truncates the pixel size; for example, 64 dp at a density of 2.75 gives 176 px.
        int size = (int) (HEAD_SIZE_DP * getResources().getDisplayMetrics().density);
        // From Android O, apps can no longer use TYPE_PHONE for overlays and must use
        // TYPE_APPLICATION_OVERLAY.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the window below. TRANSLUCENT keeps the
        // round image's corners see-through.
        layoutParams = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP and START gravity, x and y are offsets from the top-left corner; the head
        // starts two head sizes down, for example y = 256 for a 128 px head.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = 0;
        layoutParams.y = size * 2;

        talkHeadView.setOnTouchListener(new DragListener());
        windowManager.addView(talkHeadView, layoutParams);
        // The flag is set after addView, so if addView throws, the flag stays false.
        IMPhoneActivity.isTalkHeadMode = true;
    }

    /**
     * Also runs when no head shows, and then only clears the flag.
     */
    private void removeTalkHead() {
        if (talkHeadView != null) {
            // windowManager is always set here, because talkHeadView is only assigned in
            // handleStart after windowManager.
            windowManager.removeView(talkHeadView);
            talkHeadView = null;
        }
        IMPhoneActivity.isTalkHeadMode = false;
    }

    /**
     * Moves the head with the finger; a touch that moved less than the touch slop is a tap.
     */
    private class DragListener implements View.OnTouchListener {
        /**
         * Window position and raw screen touch point at ACTION_DOWN. Raw coordinates are used
         * because the view moves with the finger, which would shift view-relative coordinates.
         */
        private int startX;
        private int startY;
        private float touchX;
        private float touchY;
        private boolean isDragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    isDragging = false;
                    // Returning true on ACTION_DOWN is what makes the later move and up events of
                    // the gesture arrive here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - touchX;
                    float dy = event.getRawY() - touchY;
                    // Distance from the down point; for example, dx 6 and dy 8 give 10 px, which
                    // is a drag if the slop is 8. Once set, dragging lasts until the next down.
                    if (!isDragging && Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        isDragging = true;
                    }
                    if (isDragging) {
                        // Position is start plus total offset, not a sum of steps, so the int
                        // truncation does not add up; for example, start 0 and dx 150.7 give x
                        // 150.
                        layoutParams.x = startX + (int) dx;
                        layoutParams.y = startY + (int) dy;
                        windowManager.updateViewLayout(talkHeadView, layoutParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap both posts the event and removes the head, so handleStart has to run
                    // again to show it.
                    if (!isDragging) {
                        LogInfo.d(TAG, "Talk head tapped");
                        EventBus.getDefault().post(new ServiceEvent.TalkHeadEvent());
                        removeTalkHead();
                    }
                    return true;
            }
            // Other actions, such as ACTION_CANCEL, fall through here; isDragging is only reset at
            // the next down.
            return false;
        }
    }

    private static class BitmapCache implements ImageLoader.ImageCache {
        /**
         * LruCache's default entry size is 1, so the capacity 4 means at most four bitmaps are
         * kept.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<>(4);

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
