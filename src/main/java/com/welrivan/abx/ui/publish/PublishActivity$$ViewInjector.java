/*
 * Binds the publish screen's views to PublishActivity and wires up its click handlers. inject
 * looks up each layout id in source through the Finder and casts the view into the matching field
 * of target. For ids tied to a handler, it attaches one of the nested listener classes, each of
 * which keeps the target and forwards the click to one of its methods. reset undoes only the field
 * assignments. inject must run after the layout is set on source, because every lookup is required
 * and fails when the id is absent.
 */
package com.welrivan.abx.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class PublishActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the field
   * or method that needed the view, so the error points at the broken binding. The photo image and
   * the watch-box text each get both a field and a listener from a single lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.publish.PublishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_photo_img, "field 'mPhotoImage' and method 'changeCoverImg'");
    target.mPhotoImage = (ImageView) view;
    view.setOnClickListener(new CoverImageClick(target));
    view = finder.findRequiredView(source, R.id.publish_description_edit, "field 'mDescriptionEdit'");
    target.mDescriptionEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.publish_add_brand_list, "field 'mBrandTv'");
    target.mBrandTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.publish_list_gridview, "field 'mGridView'");
    target.mGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.publish_price, "field 'mPrice'");
    target.mPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.publish_add_watch_box, "field 'mWatchBoxTv' and method 'addWatchBox'");
    target.mWatchBoxTv = (TextView) view;
    view.setOnClickListener(new AddWatchBoxClick(target));
    view = finder.findRequiredView(source, R.id.publish_watch_box_num, "field 'watchBoxNumTv'");
    target.watchBoxNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.goods, "field 'mGoods'");
    target.mGoods = view;
    view = finder.findRequiredView(source, R.id.goods_image, "field 'mGoodsImage'");
    target.mGoodsImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.brand_and_series, "field 'mBrandAndSeries'");
    target.mBrandAndSeries = (TextView) view;
    view = finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.publish_brand_name, "field 'mBrandName'");
    target.mBrandName = (TextView) view;
    // From here on the views are only clicked, never stored. The choose-goods row, the back and
    // publish buttons, the brand row and the delete-goods button each get a listener but no field
    // on target.
    view = finder.findRequiredView(source, R.id.publish_choose_goods, "method 'chooseGoods'");
    view.setOnClickListener(new ChooseGoodsClick(target));
    view = finder.findRequiredView(source, R.id.nav_back, "method 'back'");
    view.setOnClickListener(new BackClick(target));
    view = finder.findRequiredView(source, R.id.nav_publish_tv, "method 'publish'");
    view.setOnClickListener(new PublishClick(target));
    view = finder.findRequiredView(source, R.id.publish_connect_brand_layout, "method 'connectBrandList'");
    view.setOnClickListener(new ConnectBrandClick(target));
    view = finder.findRequiredView(source, R.id.delete_good, "method 'DeleteGood'");
    view.setOnClickListener(new DeleteGoodClick(target));
  }
  /**
   * Nulls the twelve fields set by inject so target stops holding its views. The click listeners
   * stay attached to the views, and each listener still references target.
   */
  public static void reset(com.welrivan.abx.ui.publish.PublishActivity target) {
    target.mPhotoImage = null;
    target.mDescriptionEdit = null;
    target.mBrandTv = null;
    target.mGridView = null;
    target.mPrice = null;
    target.mWatchBoxTv = null;
    target.watchBoxNumTv = null;
    target.mGoods = null;
    target.mGoodsImage = null;
    target.mBrandAndSeries = null;
    target.mGoodsPrice = null;
    target.mBrandName = null;
  }

  /**
   * Every listener class below has the same shape: it keeps the activity passed in, and
   * DebouncingOnClickListener hands the click to doClick. The base class drops a click that comes
   * too soon after an earlier one.
   */
  static final class CoverImageClick extends butterknife.internal.DebouncingOnClickListener {
    final com.welrivan.abx.ui.publish.PublishActivity target;

    CoverImageClick(com.welrivan.abx.ui.publish.PublishActivity target) {
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      // The clicked view is not used, so the action depends only on which listener was attached to
      // which id.
      target.changeCoverImg();
    }
  }

  static final class AddWatchBoxClick extends butterknife.internal.DebouncingOnClickListener {
    final com.welrivan.abx.ui.publish.PublishActivity target;

    AddWatchBoxClick(com.welrivan.abx.ui.publish.PublishActivity target) {
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.addWatchBox();
    }
  }

  static final class ChooseGoodsClick extends butterknife.internal.DebouncingOnClickListener {
    final com.welrivan.abx.ui.publish.PublishActivity target;

    ChooseGoodsClick(com.welrivan.abx.ui.publish.PublishActivity target) {
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.chooseGoods();
    }
  }

  static final class BackClick extends butterknife.internal.DebouncingOnClickListener {
    final com.welrivan.abx.ui.publish.PublishActivity target;

    BackClick(com.welrivan.abx.ui.publish.PublishActivity target) {
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.back();
    }
  }

  /**
   * Publishing starts a network request, so a repeat click that the base class drops never reaches
   * publish and cannot send a second request.
   */
  static final class PublishClick extends butterknife.internal.DebouncingOnClickListener {
    final com.welrivan.abx.ui.publish.PublishActivity target;

    PublishClick(com.welrivan.abx.ui.publish.PublishActivity target) {
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.publish();
    }
  }

  static final class ConnectBrandClick extends butterknife.internal.DebouncingOnClickListener {
    final com.welrivan.abx.ui.publish.PublishActivity target;

    ConnectBrandClick(com.welrivan.abx.ui.publish.PublishActivity target) {
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.connectBrandList();
    }
  }

  /**
   * Attached to the delete_good id, it calls deleteGood, which unlinks the chosen goods item and
   * hides its card.
   */
  static final class DeleteGoodClick extends butterknife.internal.DebouncingOnClickListener {
    final com.welrivan.abx.ui.publish.PublishActivity target;

    DeleteGoodClick(com.welrivan.abx.ui.publish.PublishActivity target) {
      this.target = target;
    }

    @Override public void doClick(
      View view
    ) {
      target.deleteGood();
    }
  }
}
