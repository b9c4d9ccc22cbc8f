package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on nav_back to onBackClick. The debouncing base drops rapid repeated taps.
 */
final class NewUserListActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final NewUserListActivity val$target;

    NewUserListActivity$$ViewInjector$1(NewUserListActivity activity)
    {
        this.val$target = activity;
    }

    @Override
    public void doClick(View view)
    {
        this.val$target.onBackClick();
    }
}
