/*
 * Binds HotShowWatchActivity's views through ButterKnife. inject stores the pull-to-refresh grid
 * in target.gridView and attaches a click listener to the back button, and reset clears the stored
 * grid. Both ids must exist in source, otherwise findRequiredView fails.
 */
package com.welrivan.abx.ui.good;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class HotShowWatchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.good.HotShowWatchActivity target, Object source) {
    target.gridView = (PullToRefreshGridView) finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    finder.findRequiredView(source, R.id.nav_back, "method 'Back'")
      .setOnClickListener(
        new BackClick(target));
  }

  public static void reset(com.welrivan.abx.ui.good.HotShowWatchActivity target) {
    target.gridView = null;
  }

  /**
   * Forwards a back-button click to the activity's onBack. The debouncing base class drops repeat
   * clicks in quick succession.
   */
  static final class BackClick extends DebouncingOnClickListener {
    final com.welrivan.abx.ui.good.HotShowWatchActivity activity;

    BackClick(com.welrivan.abx.ui.good.HotShowWatchActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onBack();
    }
  }
}
