/*
 * Connects BrandListActivity's views for ButterKnife. inject finds the list view and the section
 * bar by id and assigns them to the target's fields. It also routes nav_back clicks to
 * target.back() through a debouncing listener. reset sets the two fields back to null.
 * findRequiredView fails when an id is not in the layout, and the quoted text names the field or
 * method involved.
 */
package com.welrivan.abx.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.welrivan.abx.view.SectionBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrandListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.BrandListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brand_listview, "field 'mBrandListView'");
    target.mBrandListView = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.brand_list_index_bar, "field 'mSectionBar'");
    target.mSectionBar = (SectionBar) view;
    view = finder.findRequiredView(source, R.id.nav_back, "method 'back'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so back() is not
    // triggered twice by one double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the nav_back view.
   */
  public static void reset(com.welrivan.abx.ui.BrandListActivity target) {
    target.mBrandListView = null;
    target.mSectionBar = null;
  }
}
