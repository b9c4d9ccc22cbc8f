package com.welrivan.abx.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserListFragment$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final UserListFragment fragment;

    UserListFragment$1(UserListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The next page starts at the current item count. For example, 20 users shown gives
        // startid 20.
        this.fragment.loadData(this.fragment.adapter.getCount());
    }
}
