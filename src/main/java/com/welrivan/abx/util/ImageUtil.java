/*
 * Wraps the Universal Image Loader singleton to display an image into an ImageView or to load a
 * bitmap for a Callback, and blurs bitmaps in plain Java. blur copies the source into a mutable
 * ARGB_8888 bitmap, then runs boxBlur along rows into a temp array and along columns back, twice,
 * which approximates a Gaussian blur. clamp and index let the one boxBlur method walk either rows
 * or columns of the flat pixel array.
 */
package com.welrivan.abx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading through the image loader, and blurring.
 */
public class ImageUtil {

    public interface Callback {
        void onStart();

        void onSuccess(Bitmap bm);

        void onFailure();
    }

    public static void displayImage(String url, ImageView iv) {
        // The default options show the "no picture" image when the url is empty or loading fails.
        ImageLoader.getInstance().displayImage(url, iv, DisplayOptionsUtil.getDefaultOptions());
    }

    /**
     * Loads the bitmap at url with the given options and reports it to cb.
     */
    public static void loadImage(Context c, DisplayImageOptions o, String url, final Callback cb) {
        // A cancelled load is not passed on to cb, so cb then gets neither onSuccess nor
        // onFailure.
        ImageLoader.getInstance().loadImage(url, o, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                cb.onStart();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                cb.onFailure();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                cb.onSuccess(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * A blurred copy of src: a box blur of the given radius, run twice over rows and columns.
     */
    public static Bitmap blur(Bitmap src, int radius) {
        // The copy leaves src untouched and is mutable, as setPixels needs; a radius below 1
        // returns it unblurred.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Each pass goes pixels to temp along rows, then temp to pixels along columns, so the
        // result ends up in pixels. Two box passes of width 2r+1 weight neighbours like a triangle
        // of width 4r+1.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box-blur pass over rows (horizontal) or columns, from in to out. Pixels past the edge
     * repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Number of pixels averaged per output pixel; radius 2 gives 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the running sums with the window centred on position 0; positions before the
            // start clamp to it, so with radius 2 the sum is 3 times pixel 0 plus pixels 1 and 2.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                // The unsigned shift keeps alpha from sign-extending; the other channels are
                // masked to 8 bits.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each average, which stays within 0 to 255, so the
                // shifted channels never overlap.
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // Slides the window one step: drops the pixel at i - radius and adds the one at i
                // + radius + 1, so the sums cover the window around i + 1. After the last i the
                // updated sums are not used.
                int pOut = in[index(line, clamp(i - radius, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Out-of-range positions repeat the edge pixel, e.g. -2 gives 0 and length + 1 gives
        // length - 1.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
