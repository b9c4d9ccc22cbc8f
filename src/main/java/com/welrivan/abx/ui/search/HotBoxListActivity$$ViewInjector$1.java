package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on nav_back to onBackClick. The debouncing base drops rapid repeated taps.
 */
final class HotBoxListActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final HotBoxListActivity val$target;

    HotBoxListActivity$$ViewInjector$1(HotBoxListActivity activity)
    {
        this.val$target = activity;
    }

    @Override
    public void doClick(View view)
    {
        this.val$target.onBackClick();
    }
}
