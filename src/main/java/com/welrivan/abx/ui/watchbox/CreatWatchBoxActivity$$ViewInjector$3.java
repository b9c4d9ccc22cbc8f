package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the cover chooser.
 */
final class CreatWatchBoxActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final CreatWatchBoxActivity activity;

    CreatWatchBoxActivity$$ViewInjector$3(CreatWatchBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.chooseCover();
    }
}
