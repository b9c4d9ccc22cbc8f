package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the create-box button.
 */
final class AddToWatchBoxActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final AddToWatchBoxActivity activity;

    AddToWatchBoxActivity$$ViewInjector$2(AddToWatchBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.openCreateBox();
    }
}
