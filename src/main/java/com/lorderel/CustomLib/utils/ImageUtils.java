/*
 * Both display and both circleDisplay variants funnel into load, which tags the ImageView with a
 * fresh token and hands the work to a pool of three threads. A worker reads the cached file,
 * downloads on a miss or on refresh, saves the download, optionally crops it to a circle, and
 * posts the result to the main thread. There the bitmap is set only if the view's token is still
 * the one load recorded. Every cache path, whether for reading, saving or deleting, resolves
 * through getIconFile, a file inside a directory under the app cache dir.
 */
package com.lorderel.CustomLib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

/**
 * Loads images from a URL into an ImageView on a background thread and keeps a local copy per
 * icon name. The name is the cache key: the same name always means the same local file, and an
 * empty name loads without keeping a copy.
 */
public class ImageUtils {
    /**
     * Created lazily under the class lock in getInstance; contexts passed to later calls are
     * ignored.
     */
    private static ImageUtils imageUtils;
    private static final String ICON_DIR = "icon";
    /**
     * Milliseconds, used as both the connect and the read timeout, so one download can wait 15 s
     * to connect and up to 15 s between reads.
     */
    private static final int TIMEOUT = 15000;

    private final Context mContext;
    // Daemon threads, so pending loads never keep the process alive.
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageUtils");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a discarded view drop out without explicit removal. The map is synchronized
     * because it is written by whichever thread calls load and read from the main thread.
     */
    private final Map<ImageView, Object> requests = Collections.synchronizedMap(new WeakHashMap<ImageView, Object>());

    private ImageUtils(Context context) {
        // Keeping the application context stops the singleton from holding on to whatever context
        // was passed first; the given context is used only when getApplicationContext returns
        // null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ImageUtils getInstance(Context context) {
        if (imageUtils == null) {
            imageUtils = new ImageUtils(context);
        }
        return imageUtils;
    }

    public void display(ImageView imageView, String url, String iconName) {
        display(imageView, url, iconName, false);
    }

    /**
     * isRefresh true downloads again even when a local copy exists, and replaces that copy.
     */
    public void display(ImageView imageView, String url, String iconName, boolean isRefresh) {
        load(imageView, url, iconName, isRefresh, false);
    }

    public void circleDisplay(ImageView imageView, String url, String iconName) {
        circleDisplay(false, imageView, url, iconName);
    }

    /**
     * Same as display, but the picture is cut to a circle. The local copy keeps the uncut image.
     */
    public void circleDisplay(boolean isRefresh, ImageView imageView, String url, String iconName) {
        load(imageView, url, iconName, isRefresh, true);
    }

    /**
     * Writes the bitmap as PNG under the icon name, replacing any earlier copy.
     */
    public void save2Local(Bitmap bitmap, String iconName) throws FileNotFoundException {
        // Opening a FileOutputStream truncates an existing file, which is how the earlier copy is
        // replaced; a failure to open reaches the caller as FileNotFoundException.
        File file = getIconFile(iconName);
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            LogInfo.e(ImageUtils.class, "save icon fail: " + e.getMessage());
        } finally {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void deleteIcon(String iconName) {
        File file = getIconFile(iconName);
        // A missing file is not an error; only a failed delete of an existing file is logged.
        if (file.exists() && !file.delete()) {
            LogInfo.e(ImageUtils.class, "delete icon fail: " + iconName);
        }
    }

    public void deleteallicon() {
        // listFiles returns null when the directory cannot be listed, and then nothing is deleted.
        File[] files = getIconDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                LogInfo.e(ImageUtils.class, "delete icon fail: " + file.getName());
            }
        }
    }

    private void load(final ImageView imageView, final String url, final String iconName, final boolean isRefresh, final boolean isCircle) {
        if (imageView == null) {
            return;
        }
        // Only the latest request per view is shown, so a recycled view is not overwritten by an
        // older one.
        final Object request = new Object();
        // Putting a new token supersedes any earlier pending request for the same view.
        requests.put(imageView, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                boolean hasName = !TextUtils.isEmpty(iconName);
                // Without refresh the local copy is tried first, and the network only on a miss or
                // an unreadable file.
                if (hasName && !isRefresh) {
                    bitmap = readLocal(iconName);
                }
                // An empty url makes the request cache-only.
                if (bitmap == null && !TextUtils.isEmpty(url)) {
                    bitmap = download(url);
                    if (bitmap != null && hasName) {
                        try {
                            save2Local(bitmap, iconName);
                        } catch (FileNotFoundException e) {
                            LogInfo.e(ImageUtils.class, "save icon fail: " + e.getMessage());
                        }
                    }
                }
                // With refresh, a failed download falls back to the old copy: for example,
                // iconName "logo" with a 404 reply saves nothing and shows the cached logo.
                if (bitmap == null && hasName && isRefresh) {
                    bitmap = readLocal(iconName);
                }
                if (bitmap == null) {
                    // When nothing loads, the view is left unchanged and its token stays in the
                    // map until a later request replaces it.
                    return;
                }
                // Cropping runs on the worker thread after the uncut image was saved, so the main
                // thread only sets the bitmap.
                final Bitmap result = isCircle ? toCircle(bitmap) : bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reference comparison: if another load for this view started meanwhile,
                        // its token differs and this result is dropped.
                        if (requests.get(imageView) == request) {
                            requests.remove(imageView);
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            // A URL that opens a non-HTTP connection, such as file:, fails this cast with a
            // ClassCastException, caught below as a RuntimeException.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            // Any code other than 200, including 204 or 206, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogInfo.e(ImageUtils.class, "load image fail: " + connection.getResponseCode() + " " + url);
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not a decodable image, which load
                // treats like a failed download.
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException | RuntimeException e) {
            LogInfo.e(ImageUtils.class, "load image fail: " + e.getMessage() + " " + url);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }

    private Bitmap readLocal(String iconName) {
        File file = getIconFile(iconName);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static Bitmap toCircle(Bitmap source) {
        // A 200x100 source gives size 100 and a translation of (-50, 0), so the circle of radius
        // 50 at (50, 50) shows source columns 50 to 149.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centre the square crop on the source picture.
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    private File getIconDir() {
        File dir = new File(mContext.getCacheDir(), ICON_DIR);
        if (!dir.exists()) {
            // Recreated on demand, so the paths still work after the cache directory has been
            // cleared.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Names may be URLs or titles, so the file is named by the name's MD5.
     */
    private File getIconFile(String iconName) {
        // A null name maps to the same file as the empty name. load never saves for an empty name,
        // but a direct save2Local call with null or "" writes that shared file.
        return new File(getIconDir(), md5(iconName == null ? "" : iconName));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a Byte as unsigned for %x, so -1 prints as "ff" and each of the
                // 16 digest bytes gives two hex digits, 32 characters in all.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback file name in decimal, which can carry a minus sign.
            return String.valueOf(text.hashCode());
        }
    }
}
