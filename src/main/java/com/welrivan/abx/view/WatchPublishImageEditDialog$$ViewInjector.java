package com.welrivan.abx.view;

import android.widget.Button;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

/**
 * Helper class for binding views in view.
 */
public class WatchPublishImageEditDialog$$ViewInjector {
  /**
   * Looks up the buttons of a {@link com.welrivan.abx.view.WatchPublishImageEditDialog}
   * in source and assigns them to the target's fields.
   *
   * @param finder finder from source object to sub values.
   * @param target dialog whose fields are injected.
   * @param source source object.
   */
  public static void inject(final ButterKnife.Finder finder, final com.welrivan.abx.view.WatchPublishImageEditDialog target, Object source) {
    // Each view is required, so a layout without one of these ids fails when the views are
    // injected.
    target.DeleteImg = (Button) finder.findRequiredView(source, R.id.delete_image, "field 'DeleteImg'");
    target.SetCover = (Button) finder.findRequiredView(source, R.id.set_cover, "field 'SetCover'");
    target.ChangeCover = (Button) finder.findRequiredView(source, R.id.change_cover, "field 'ChangeCover'");
    target.Cancel = (Button) finder.findRequiredView(source, R.id.cancel, "field 'Cancel'");
  }

  /**
   * Reset values on an instance of {@link com.welrivan.abx.view.WatchPublishImageEditDialog} to default entry state.
   *
   * @param target instance to reset.
   */
  public static void reset(final com.welrivan.abx.view.WatchPublishImageEditDialog target) {
    // Clears the fields so the dialog keeps no references to its views after they are reset.
    target.DeleteImg = null;
    target.SetCover = null;
    target.ChangeCover = null;
    target.Cancel = null;
  }
}
