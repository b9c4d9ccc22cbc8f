package com.welrivan.abx.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the avatar that opens the shop user's home page.
 */
final class RewatchItem$$ViewInjector$1 extends DebouncingOnClickListener {
    final RewatchItem target;

    RewatchItem$$ViewInjector$1(RewatchItem rewatchitem)
    {
        target = rewatchitem;
    }

    @Override
    public void doClick(View view)
    {
        target.openUserHomePage();
    }
}
