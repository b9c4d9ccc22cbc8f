package com.welrivan.abx.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WatchSearchBrandFragment$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final WatchSearchBrandFragment fragment;

    WatchSearchBrandFragment$1(WatchSearchBrandFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The next page starts at the number of brands shown. For example, 30 brands gives startid
        // 30.
        this.fragment.requestPage(this.fragment.adapter.getCount());
    }
}
