package com.welrivan.abx.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Each pull from the bottom requests the next page at the current startId.
 */
class AllBoxListActivity$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AllBoxListActivity this$0;

    AllBoxListActivity$1(AllBoxListActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.this$0.loadBoxList();
    }
}
