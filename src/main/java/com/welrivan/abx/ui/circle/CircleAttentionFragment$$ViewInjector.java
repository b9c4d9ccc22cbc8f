/*
 * Binds the view with id listview in the given source to the attention fragment's
 * pullToRefreshListView field; reset sets that field back to null.
 */
package com.welrivan.abx.ui.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CircleAttentionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.circle.CircleAttentionFragment target, Object source) {
    View view;
    // Throws instead of returning null if the id is absent, so the cast always receives a view.
    view = finder.findRequiredView(source, R.id.listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = (PullToRefreshListView) view;
  }

  public static void reset(com.welrivan.abx.ui.circle.CircleAttentionFragment target) {
    target.pullToRefreshListView = null;
  }
}
