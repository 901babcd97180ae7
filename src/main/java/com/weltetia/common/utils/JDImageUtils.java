/*
 * displayImage runs on the caller's thread through a fixed order of checks: empty URL,
 * SimpleDraweeView, res, then cache or data URL. Only after these does it queue a load on LOADER.
 * The loader posts its result back to MAIN, where the view's PENDING entry decides whether the
 * result is shown, cached and reported. show and fail are the two endings shared by the immediate
 * and the loaded paths. LOADER, MAIN, CACHE and PENDING are shared by all views.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image given by URL in an ImageView. http(s) and file URLs are loaded off the main
 * thread and kept in a small memory cache; "data:...;base64," URLs are decoded in place and
 * "res:///id" shows a drawable. A SimpleDraweeView is handed the URL (Fresco loads it) unless a
 * listener waits for the bitmap. When a view is given a new URL before the last one arrived, the old
 * result is dropped.
 */
public class JDImageUtils {

    /**
     * At most three loads run at once, and further ones wait in the pool's queue; daemon threads
     * do not keep the process alive.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "JDImageUtils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Capacity is counted in bytes through sizeOf. The 8,388,608 bytes hold two 1000x1000
     * ARGB_8888 bitmaps of 4,000,000 bytes each, and a third evicts the least recently used.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Maps each view to the URL it is waiting for; weak keys let a view that is dropped elsewhere
     * leave the map.
     */
    private static final Map<ImageView, String> PENDING = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, null);
    }

    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options) {
        displayImage(url, imageView, options, null);
    }

    public static void displayImage(String url, ImageView imageView, JDImageLoadingListener listener) {
        displayImage(url, imageView, null, listener);
    }

    public static void displayImage(final String url, final ImageView imageView, final JDDisplayImageOptions options,
                                    final JDImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        // Clearing the entry first means any load still running for this view is dropped when it
        // arrives, even if the new URL is served at once.
        PENDING.remove(imageView);
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        if (TextUtils.isEmpty(url)) {
            if (options != null && options.getImageForEmptyUri() != 0) {
                imageView.setImageResource(options.getImageForEmptyUri());
            }
            if (listener != null) {
                listener.onLoadingFailed(url, imageView, new JDFailReason(null));
            }
            return;
        }
        // This returns before the cache check, so for such views every scheme, data and res
        // included, goes to Fresco.
        if (imageView instanceof SimpleDraweeView && listener == null) {
            ((SimpleDraweeView) imageView).setImageURI(Uri.parse(url));
            return;
        }
        if (url.startsWith("res:///")) {
            try {
                imageView.setImageResource(Integer.parseInt(url.substring("res:///".length())));
                if (listener != null) {
                    listener.onLoadingComplete(url, imageView, null);
                }
            } catch (RuntimeException e) {
                fail(url, imageView, options, listener, e);
            }
            return;
        }
        Bitmap cached = CACHE.get(url);
        // Data URLs are never put in CACHE, so each call decodes the payload again.
        if (cached == null && url.startsWith("data:")) {
            cached = decodeDataUrl(url);
            if (cached == null) {
                fail(url, imageView, options, listener, new IOException("undecodable data URL"));
                return;
            }
        }
        if (cached != null) {
            show(url, cached, imageView, options, listener);
            return;
        }
        if (options != null && options.getImageOnLoading() != 0) {
            imageView.setImageResource(options.getImageOnLoading());
        }
        // The entry is registered before the task is queued, so the posted result finds it unless
        // a newer call replaced or removed it.
        PENDING.put(imageView, url);
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = load(url);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view asked for A and then B, A's result finds B here and is
                        // dropped without being cached.
                        if (!url.equals(PENDING.get(imageView))) {
                            return;
                        }
                        PENDING.remove(imageView);
                        if (result != null) {
                            CACHE.put(url, result);
                            show(url, result, imageView, options, listener);
                        } else {
                            // failure is null when load returned null because the bytes were not
                            // an image, so JDFailReason gets a null cause.
                            fail(url, imageView, options, listener, failure);
                        }
                    }
                });
            }
        });
    }

    private static void show(String url, Bitmap bitmap, ImageView imageView, JDDisplayImageOptions options,
                             JDImageLoadingListener listener) {
        if (options != null && options.getDisplayer() != null) {
            options.getDisplayer().display(bitmap, imageView);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onLoadingComplete(url, imageView, bitmap);
        }
    }

    private static void fail(String url, ImageView imageView, JDDisplayImageOptions options,
                             JDImageLoadingListener listener, Throwable cause) {
        if (options != null && options.getImageOnFail() != 0) {
            imageView.setImageResource(options.getImageOnFail());
        }
        if (listener != null) {
            listener.onLoadingFailed(url, imageView, new JDFailReason(cause));
        }
    }

    private static Bitmap decodeDataUrl(String url) {
        // Everything after the first comma is decoded; the media type and ";base64" marker before
        // it are not checked.
        int comma = url.indexOf(',');
        if (comma < 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and the caller turns
            // that into fail.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Reads the image at an http(s) or file URL; null when it is not an image. */
    private static Bitmap load(String url) throws IOException {
        if (url.startsWith("file://")) {
            return BitmapFactory.decodeFile(Uri.parse(url).getPath());
        }
        if (url.startsWith("/")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each limit is 15 seconds: one for connecting and one for each blocking read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            // getInputStream already throws for error statuses, so this check catches other
            // non-200 answers that still deliver a stream.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } finally {
            // Runs after the stream is closed, whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
