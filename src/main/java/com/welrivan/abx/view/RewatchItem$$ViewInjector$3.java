package com.welrivan.abx.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler that starts a chat with the shop user.
 */
final class RewatchItem$$ViewInjector$3 extends DebouncingOnClickListener {
    final RewatchItem target;

    RewatchItem$$ViewInjector$3(RewatchItem rewatchitem) {
        target = rewatchitem;
    }

    @Override
    public void doClick(View view){
        target.talk();
    }
}
