/*
 * Binds the crop screen's views to its activity. It finds the crop image view and the cancel and
 * next buttons in source, and stores the image view in the activity's field. Debounced clicks on
 * the buttons are routed to cancel() and next(). reset clears the stored view field.
 */
package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.welrivan.abx.view.CropWatchBoxImageView;

public class CropWatchBoxPhotoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CropWatchBoxPhotoActivity target, Object source) {
        target.mCropImageView = (CropWatchBoxImageView) finder.findRequiredView(source, R.id.crop_imageview, "field 'mCropImageView'");
        View view;
        view = finder.findRequiredView(source, R.id.crop_cancel, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.cancel();
            }
        });
        view = finder.findRequiredView(source, R.id.crop_next, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.next();
            }
        });
    }

    /**
     * Only the image view field is nulled; the click listeners set in inject stay attached to
     * their views.
     */
    public static void reset(CropWatchBoxPhotoActivity target) {
        target.mCropImageView = null;
    }
}
