package com.welrivan.abx.ui.watchbox;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Asks for the next page, using the count of items already shown as the offset.
 */
class AddToWatchBoxActivity$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AddToWatchBoxActivity activity;

    AddToWatchBoxActivity$1(AddToWatchBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        AddToWatchBoxActivity.requestBoxes(activity, activity.adapter.getCount());
    }
}
