package com.welrivan.abx.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WatchSearchAlbumResultFragment$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final WatchSearchAlbumResultFragment fragment;

    WatchSearchAlbumResultFragment$1(WatchSearchAlbumResultFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Loads the page at startId rather than reloading, since startId has already moved past
        // the shown results.
        this.fragment.loadResults();
    }
}
