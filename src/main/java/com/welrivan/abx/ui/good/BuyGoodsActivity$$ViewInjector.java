/*
 * Binds BuyGoodsActivity's views through ButterKnife. inject stores the pull-to-refresh list in
 * target.listView and attaches a click listener to the back button, and reset clears the stored
 * list. Both ids must exist in source, otherwise findRequiredView fails.
 */
package com.welrivan.abx.ui.good;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BuyGoodsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.good.BuyGoodsActivity target, Object source) {
    target.listView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    finder.findRequiredView(source, R.id.nav_back, "method 'Back'")
      .setOnClickListener(
        new BackClick(target));
  }

  public static void reset(com.welrivan.abx.ui.good.BuyGoodsActivity target) {
    target.listView = null;
  }

  /**
   * Forwards a back-button click to the activity's onBack. The debouncing base class ignores rapid
   * repeat clicks.
   */
  static final class BackClick extends DebouncingOnClickListener {
    final com.welrivan.abx.ui.good.BuyGoodsActivity activity;

    BackClick(com.welrivan.abx.ui.good.BuyGoodsActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onBack();
    }
  }
}
