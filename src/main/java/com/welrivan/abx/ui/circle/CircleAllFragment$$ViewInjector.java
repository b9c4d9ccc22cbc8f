/*
 * Binds the view with id listview in the given source to the fragment's pullToRefreshListView
 * field, and reset clears that field again.
 */
package com.welrivan.abx.ui.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CircleAllFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.circle.CircleAllFragment target, Object source) {
    View view;
    // The required lookup throws rather than returning null when the layout lacks this id, so the
    // cast below always gets a view.
    view = finder.findRequiredView(source, R.id.listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.welrivan.abx.ui.circle.CircleAllFragment target) {
    target.pullToRefreshListView = null;
  }
}
