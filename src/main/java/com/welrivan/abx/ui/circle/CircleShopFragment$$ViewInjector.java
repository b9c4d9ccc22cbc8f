/*
 * Binds CircleShopFragment's list field to the view with id listview in the given source, and
 * clears that field on reset so the fragment no longer holds the view.
 */
package com.welrivan.abx.ui.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CircleShopFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CircleShopFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(CircleShopFragment target) {
    target.pullToRefreshListView = null;
  }
}
