package com.welrivan.abx.ui.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the choose-brand button; the debouncing base drops quick repeated clicks.
 */
final class SearchGoodsActivity$$ViewInjector$6 extends DebouncingOnClickListener
{
    final SearchGoodsActivity activity;

    SearchGoodsActivity$$ViewInjector$6(final SearchGoodsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(final View view)
    {
        this.activity.onChooseBrandClick();
    }
}
