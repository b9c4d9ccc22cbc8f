package com.welrivan.abx.ui.mycollection;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Grid pull listener; every pull appends one more page.
 */
class MyColletionShowWatchFragment$1
    implements PullToRefreshBase.OnRefreshListener<GridView>
{
    final MyColletionShowWatchFragment fragment;

    @Override
    public void onRefresh(PullToRefreshBase<GridView> pulltorefreshbase)
    {
        // The offset comes from the adapter count, so the load is incremental.
        fragment.loadData();
    }

    MyColletionShowWatchFragment$1(MyColletionShowWatchFragment fragment)
    {
        this.fragment = fragment;
    }
}
