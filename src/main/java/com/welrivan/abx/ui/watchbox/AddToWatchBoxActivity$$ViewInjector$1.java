package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the back button.
 */
final class AddToWatchBoxActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final AddToWatchBoxActivity activity;

    AddToWatchBoxActivity$$ViewInjector$1(AddToWatchBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }
}
