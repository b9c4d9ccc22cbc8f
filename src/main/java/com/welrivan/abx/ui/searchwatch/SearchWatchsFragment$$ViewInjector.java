/*
 * Binds the fragment's layout views to its fields, wires its click handlers, and clears those
 * fields again. inject looks up each required view by id in source through the ButterKnife finder,
 * casts it to the field's declared type and stores it on target. It then attaches debouncing click
 * listeners that forward to the fragment's ok, cancel, openDrawer, openBrandList, openHotBoxList,
 * openBuyerList, openExperienceList and openSearch methods. reset nulls the same nineteen view
 * fields. inject has to run before the fragment reads any of these fields, which the fragment does
 * in onCreateView before initViews.
 */
package com.welrivan.abx.ui.searchwatch;

import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.welrivan.abx.view.NoScrollGridView;
import com.welrivan.abx.view.SectionBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SearchWatchsFragment$$ViewInjector {
  /**
   * Each findRequiredView call resolves the id inside source. The quoted description only names
   * the field or method in the finder's error, so a layout missing any of these ids fails during
   * injection instead of leaving a null field to crash later. The casts assume each id refers to a
   * view of the matching type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final SearchWatchsFragment target, Object source) {
    target.mLoopViewPager = (ViewPager) finder.findRequiredView(source, R.id.loop_viewpager, "field 'mLoopViewPager'");
    target.mLoopPointLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.loop_point_layout, "field 'mLoopPointLinearLayout'");
    target.mBrandGridView = (NoScrollGridView) finder.findRequiredView(source, R.id.brand_gridview, "field 'mBrandGridView'");
    target.mRecommendListView = (ListView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecommendListView'");
    target.drawerLayout = (DrawerLayout) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.mScreenList = (ListView) finder.findRequiredView(source, R.id.screen, "field 'mScreenList'");
    target.mViewFlipper = (ViewFlipper) finder.findRequiredView(source, R.id.viewFlipper, "field 'mViewFlipper'");
    target.mChooseList = (ListView) finder.findRequiredView(source, R.id.choose, "field 'mChooseList'");
    target.mDrawerName = (TextView) finder.findRequiredView(source, R.id.drawer_name, "field 'mDrawerName'");
    target.mBrandListView = (StickyListHeadersListView) finder.findRequiredView(source, R.id.brand_listview, "field 'mBrandListView'");
    target.mSectionBar = (SectionBar) finder.findRequiredView(source, R.id.brand_list_index_bar, "field 'mSectionBar'");
    target.mAllBrandImg = (ImageView) finder.findRequiredView(source, R.id.all_brand_img, "field 'mAllBrandImg'");
    target.mBuyerImg = (ImageView) finder.findRequiredView(source, R.id.buyer_img, "field 'mBuyerImg'");
    target.mWatcchAlbumImg = (ImageView) finder.findRequiredView(source, R.id.watch_album_img, "field 'mWatcchAlbumImg'");
    target.mExperienceSharingImg = (ImageView) finder.findRequiredView(source, R.id.experience_sharing_img, "field 'mExperienceSharingImg'");
    target.mAllBrandText = (TextView) finder.findRequiredView(source, R.id.all_brand_text, "field 'mAllBrandText'");
    target.mBuyerText = (TextView) finder.findRequiredView(source, R.id.buyer_text, "field 'mBuyerText'");
    target.mWatcchAlbumText = (TextView) finder.findRequiredView(source, R.id.watch_album_text, "field 'mWatcchAlbumText'");
    target.mExperienceSharingText = (TextView) finder.findRequiredView(source, R.id.experience_sharing_text, "field 'mExperienceSharingText'");
    // DebouncingOnClickListener runs doClick for the first tap and ignores taps that follow in
    // quick succession, so a double tap on OK confirms only once and does not skip a drawer page.
    finder.findRequiredView(source, R.id.ok, "method 'ok'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.ok();
          }
        });
    finder.findRequiredView(source, R.id.cancel, "method 'cancel'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.cancel();
          }
        });
    // The quoted text appears only in the finder's error for a missing view. The method actually
    // run on a click is the call inside doClick.
    finder.findRequiredView(source, R.id.btn_search, "method 'OpenDrawer'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.openDrawer();
          }
        });
    finder.findRequiredView(source, R.id.all_brand, "method 'allBrand'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.openBrandList();
          }
        });
    finder.findRequiredView(source, R.id.watch_album, "method 'HotAlbum'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.openHotBoxList();
          }
        });
    finder.findRequiredView(source, R.id.buyer, "method 'Buyer'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.openBuyerList();
          }
        });
    finder.findRequiredView(source, R.id.experience_sharing, "method 'Experience'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.openExperienceList();
          }
        });
    finder.findRequiredView(source, R.id.search, "method 'Search'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.openSearch();
          }
        });
  }

  /**
   * Nulls only the nineteen view fields that inject set. The click listeners attached in inject
   * remain on the views and are not removed here.
   */
  public static void reset(SearchWatchsFragment target) {
    target.mLoopViewPager = null;
    target.mLoopPointLinearLayout = null;
    target.mBrandGridView = null;
    target.mRecommendListView = null;
    target.drawerLayout = null;
    target.mScreenList = null;
    target.mViewFlipper = null;
    target.mChooseList = null;
    target.mDrawerName = null;
    target.mBrandListView = null;
    target.mSectionBar = null;
    target.mAllBrandImg = null;
    target.mBuyerImg = null;
    target.mWatcchAlbumImg = null;
    target.mExperienceSharingImg = null;
    target.mAllBrandText = null;
    target.mBuyerText = null;
    target.mWatcchAlbumText = null;
    target.mExperienceSharingText = null;
  }
}
