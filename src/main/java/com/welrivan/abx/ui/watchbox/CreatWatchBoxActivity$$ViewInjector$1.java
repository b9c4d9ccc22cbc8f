package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the create button.
 */
final class CreatWatchBoxActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final CreatWatchBoxActivity activity;

    CreatWatchBoxActivity$$ViewInjector$1(CreatWatchBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.createBox();
    }
}
