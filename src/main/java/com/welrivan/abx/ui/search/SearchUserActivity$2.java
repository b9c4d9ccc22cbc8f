package com.welrivan.abx.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh loads the next page using the current startId rather than restarting.
 */
class SearchUserActivity$2 implements PullToRefreshBase.OnRefreshListener<ListView> {
SearchUserActivity$2(SearchUserActivity activity) {
  this.activity = activity;
}

@Override
public void onRefresh(PullToRefreshBase<ListView> refreshView) {
  activity.requestSearch();
}

final SearchUserActivity activity;
}
