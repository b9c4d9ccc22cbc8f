package com.welrivan.abx.util;

import android.graphics.Bitmap;

import com.welrivan.abx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Image-loader display options for each kind of picture. All of them cache in memory and on disk;
 * they differ in placeholders, decoding and display.
 */
public class DisplayOptionsUtil {

    /**
     * The shared base reads EXIF orientation so rotated photos show upright. Each call makes a new
     * builder, so settings never carry from one kind to another.
     */
    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    /** Watch pictures in lists: loading image while loading, "no picture" when missing or failed. */
    public static DisplayImageOptions getImageOptions() {
        return cached()
                .showImageOnLoading(R.drawable.imgloading)
                .showImageForEmptyUri(R.drawable.nopic_small)
                .showImageOnFail(R.drawable.nopic_small)
                .build();
    }

    /** Small pictures bound in adapter rows: a recycled row is cleared before its new image loads. */
    public static DisplayImageOptions getViewOptions() {
        return cached()
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.nopic_small)
                .showImageOnFail(R.drawable.nopic_small)
                .build();
    }

    /** Bitmaps loaded for a listener, which sets its own placeholder. */
    public static DisplayImageOptions getLoadOptions() {
        // With no placeholders the target is left as it is until the listener sets the bitmap.
        return cached()
                .build();
    }

    /** Pictures shown with a short fade-in; "no picture" while loading and on failure. */
    public static DisplayImageOptions getDisplayOptions() {
        // FadeInBitmapDisplayer's 300 ms fade applies to network and disk loads. Images from the
        // memory cache appear at once.
        return cached()
                .showImageOnLoading(R.drawable.nopic_small)
                .showImageForEmptyUri(R.drawable.nopic_small)
                .showImageOnFail(R.drawable.nopic_small)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /** Small avatars; decoded as RGB_565 to save memory. */
    public static DisplayImageOptions getOptions() {
        // RGB_565 takes 2 bytes a pixel against 4 for ARGB_8888, e.g. a 200 x 200 avatar takes
        // 80,000 bytes instead of 160,000.
        return cached()
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** Large brand cover, decoded at full quality because it is also blurred. */
    public static DisplayImageOptions getCoverOptions() {
        // EXACTLY scales the decoded image to the target view's size.
        return cached()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /** User avatars; a failed or missing avatar shows the "no picture" image. */
    public static DisplayImageOptions getAvatarOptions() {
        return cached()
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.nopic_small)
                .showImageOnFail(R.drawable.nopic_small)
                .build();
    }

    /** General pictures: "no picture" when missing or failed. */
    public static DisplayImageOptions getDefaultOptions() {
        return cached()
                .showImageForEmptyUri(R.drawable.nopic_small)
                .showImageOnFail(R.drawable.nopic_small)
                .build();
    }

    /** Thumbnails in grids, decoded as RGB_565. */
    public static DisplayImageOptions getThumbnailOptions() {
        // RGB_565 has no alpha channel, so transparency in a thumbnail is lost.
        return cached()
                .showImageOnLoading(R.drawable.imgloading)
                .showImageForEmptyUri(R.drawable.nopic_small)
                .showImageOnFail(R.drawable.nopic_small)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** Post photos, shown with a fade-in after the loading image. */
    public static DisplayImageOptions getPhotoOptions() {
        return cached()
                .showImageOnLoading(R.drawable.imgloading)
                .showImageForEmptyUri(R.drawable.nopic_small)
                .showImageOnFail(R.drawable.nopic_small)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /** Full-size picture loaded for the picture viewer, scaled down only as much as needed. */
    public static DisplayImageOptions getImageLoadOptions() {
        // The size is halved in steps while it stays at or above the target, e.g. a 4000 px wide
        // photo for a 1080 px view decodes at 2000 px.
        return cached()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
}
