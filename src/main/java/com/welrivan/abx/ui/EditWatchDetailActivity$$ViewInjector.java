/*
 * Binds the views of EditWatchDetailActivity. inject looks up each view by id in the given source
 * and stores five of them in the activity's fields. It also attaches click listeners that forward
 * to connectBrandList, back and publish. reset clears the field references again.
 */
package com.welrivan.abx.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class EditWatchDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditWatchDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.publish_photo_img, "field 'mPhotoImage'");
    target.mPhotoImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.publish_description_edit, "field 'mDescriptionEdit'");
    target.mDescriptionEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.publish_add_brand_list, "field 'mBrandTv' and method 'connectBrandList'");
    target.mBrandTv = (TextView) view;
    // The debouncing listener ignores clicks that come too quickly after one it has just handled,
    // so a double tap does not run the method twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.connectBrandList();
        }
      });
    view = finder.findRequiredView(source, R.id.publish_list_gridview, "field 'mGridView'");
    target.mGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.publish_add_supply_photo, "field 'mAddSupplyTv'");
    target.mAddSupplyTv = (TextView) view;
    // The back and publish buttons only get listeners; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.nav_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.nav_publish_tv, "method 'publish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.publish();
        }
      });
  }

  /**
   * Only the five stored fields are nulled; the views and the listeners set in inject are left as
   * they are.
   */
  public static void reset(EditWatchDetailActivity target) {
    target.mPhotoImage = null;
    target.mDescriptionEdit = null;
    target.mBrandTv = null;
    target.mGridView = null;
    target.mAddSupplyTv = null;
  }
}
