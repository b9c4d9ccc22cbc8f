package com.welrivan.abx.ui.watchbox;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the confirm button.
 */
final class AddToWatchBoxActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final AddToWatchBoxActivity activity;

    AddToWatchBoxActivity$$ViewInjector$3(AddToWatchBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.confirmSelection();
    }
}
