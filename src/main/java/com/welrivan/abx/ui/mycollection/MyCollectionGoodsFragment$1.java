package com.welrivan.abx.ui.mycollection;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener that appends the next page of watches rather than reloading the list.
 */
class MyCollectionGoodsFragment$1
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final MyCollectionGoodsFragment fragment;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // loadData reads its offset from the adapter, so repeated pulls move forward page by page.
        fragment.loadData();
    }

    MyCollectionGoodsFragment$1(MyCollectionGoodsFragment fragment)
    {
        this.fragment = fragment;
    }
}
