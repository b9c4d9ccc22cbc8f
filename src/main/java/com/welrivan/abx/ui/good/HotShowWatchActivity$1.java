package com.welrivan.abx.ui.good;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotShowWatchActivity$1 implements PullToRefreshBase.OnRefreshListener<GridView> {
  final com.welrivan.abx.ui.good.HotShowWatchActivity activity;

  HotShowWatchActivity$1(com.welrivan.abx.ui.good.HotShowWatchActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh(PullToRefreshBase<GridView> refreshView) {
    HotShowWatchActivity.requestPage(activity, activity.adapter.getCount());
  }
}
