package com.welrivan.abx.ui.mycollection;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener; each pull from the end loads another page into the same adapter.
 */
class MyCollectionBrandFragment$1
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final MyCollectionBrandFragment fragment;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Appends rather than reloads, because loadData takes its offset from the adapter count.
        fragment.loadData();
    }

    MyCollectionBrandFragment$1(MyCollectionBrandFragment fragment)
    {
        this.fragment = fragment;
    }
}
