package com.welrivan.abx.ui.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the choose-series button; the debouncing base drops quick repeated clicks.
 */
final class SearchGoodsActivity$$ViewInjector$7 extends DebouncingOnClickListener
{
    final SearchGoodsActivity activity;

    SearchGoodsActivity$$ViewInjector$7(final SearchGoodsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(final View view)
    {
        this.activity.onChooseSeriesClick();
    }
}
