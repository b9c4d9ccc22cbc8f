package com.welrivan.abx.ui.publish;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click handler for the hint list; it passes on only the clicked position.
 */
final class SearchGoodsActivity$$ViewInjector$2 implements AdapterView.OnItemClickListener
{
    final SearchGoodsActivity activity;

    SearchGoodsActivity$$ViewInjector$2(final SearchGoodsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
    {
        this.activity.onHintItemClick(position);
    }
}
