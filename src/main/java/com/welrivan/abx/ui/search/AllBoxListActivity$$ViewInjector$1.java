package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on nav_back to onBackClick. The debouncing base drops rapid repeated taps.
 */
final class AllBoxListActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final AllBoxListActivity val$target;

    AllBoxListActivity$$ViewInjector$1(AllBoxListActivity activity)
    {
        this.val$target = activity;
    }

    @Override
    public void doClick(View view)
    {
        this.val$target.onBackClick();
    }
}
