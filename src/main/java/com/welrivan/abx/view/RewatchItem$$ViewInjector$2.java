package com.welrivan.abx.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler that opens the rewatch detail page.
 */
final class RewatchItem$$ViewInjector$2 extends DebouncingOnClickListener {
    final RewatchItem target;

    RewatchItem$$ViewInjector$2(RewatchItem rewatchitem)
    {
        target = rewatchitem;
    }

    @Override
    public void doClick(View view)
    {
        target.openRewatch();
    }
}
