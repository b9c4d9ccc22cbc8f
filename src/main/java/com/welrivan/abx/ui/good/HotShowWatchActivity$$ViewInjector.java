package com.welrivan.abx.ui.good;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class HotShowWatchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.good.HotShowWatchActivity target, Object source) {
    target.gridView = (PullToRefreshGridView) finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    finder.findRequiredView(source, R.id.nav_back, "method 'Back'")
      .setOnClickListener(
        new HotShowWatchActivity$$ViewInjector$1(target));
  }

  public static void reset(com.welrivan.abx.ui.good.HotShowWatchActivity target) {
    target.gridView = null;
  }
}
