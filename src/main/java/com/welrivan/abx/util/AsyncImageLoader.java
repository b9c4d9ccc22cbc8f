package com.welrivan.abx.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads drawables from URLs on a background thread and keeps them in a soft-reference cache, so
 * memory pressure can drop them.
 */
public class AsyncImageLoader {

    public interface ImageCallback {
        void onImageLoaded(Drawable d, String url);
    }

    // Only touched on the main thread.
    private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the cached drawable for url, or null after starting a background load whose result
     * (null when it fails) is passed to cb on the main thread.
     */
    public Drawable loadDrawable(final String url, final ImageCallback cb) {
        // A soft reference the collector has cleared counts as a miss, and the image is fetched
        // again.
        SoftReference<Drawable> ref = imageCache.get(url);
        if (ref != null) {
            Drawable cached = ref.get();
            if (cached != null) {
                return cached;
            }
        }
        // Each miss starts its own thread, so two calls for the same url before the first result
        // arrives fetch it twice.
        new Thread() {
            @Override
            public void run() {
                final Drawable drawable = loadImageFromUrl(url);
                // Posted to the main looper, so the cache write and the callback both run on the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failures are not cached, so a later call for the same url tries again.
                        if (drawable != null) {
                            imageCache.put(url, new SoftReference<Drawable>(drawable));
                        }
                        cb.onImageLoaded(drawable, url);
                    }
                });
            }
        }.start();
        return null;
    }

    private static Drawable loadImageFromUrl(String url) {
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            // createFromStream gives null for data it cannot decode. The stream is closed in
            // finally on every path.
            return Drawable.createFromStream(in, "src");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
