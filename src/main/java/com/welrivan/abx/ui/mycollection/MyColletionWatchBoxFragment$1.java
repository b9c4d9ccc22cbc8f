package com.welrivan.abx.ui.mycollection;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener that loads the next page of boxes into the same adapter.
 */
class MyColletionWatchBoxFragment$1
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final MyColletionWatchBoxFragment fragment;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // The adapter count drives the offset, so each pull continues where the last page ended.
        fragment.loadData();
    }

    MyColletionWatchBoxFragment$1(MyColletionWatchBoxFragment fragment)
    {
        this.fragment = fragment;
    }
}
