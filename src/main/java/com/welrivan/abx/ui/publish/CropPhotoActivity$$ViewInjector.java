/*
 * Binds CropPhotoActivity's crop image view into its field and attaches debounced click listeners:
 * the cancel button calls cancel and the next button calls next. reset clears only the image view,
 * since the two buttons are never stored.
 */
package com.welrivan.abx.ui.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.welrivan.abx.view.CropImageView;

public class CropPhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.publish.CropPhotoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.crop_imageview, "field 'mCropImageView'");
    target.mCropImageView = (CropImageView) view;
    view = finder.findRequiredView(source, R.id.crop_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.crop_next, "method 'next'");
    // The debounced listener drops taps that arrive together, so one quick double tap does not run
    // next twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(com.welrivan.abx.ui.publish.CropPhotoActivity target) {
    target.mCropImageView = null;
  }
}
