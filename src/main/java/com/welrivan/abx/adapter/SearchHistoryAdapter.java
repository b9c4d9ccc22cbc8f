/*
 * Shows the saved watch search history. Each row holds one string and a delete button. Delete
 * removes that entry from the "watch" history store and reloads the whole list. Tapping a real
 * entry posts its string on the default EventBus.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;

import com.welrivan.abx.R;
import com.welrivan.abx.util.SearchHistotyUtil;

import de.greenrobot.event.EventBus;

/***
 * 
 * 搜索记录的 Adapter
 * 
 ***/

public class SearchHistoryAdapter extends QuickAdapter<String> {

	public SearchHistoryAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

    @Override
	protected void convert(int position, BaseAdapterHelper helper, final String model) {
        helper.setText(R.id.search_history_text, model);
        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes the entry from storage first, so the reload that follows no longer
                // contains it.
                SearchHistotyUtil.delete(context, "watch", model);
                reloadHistory();

            }
        });

        // This text marks the empty-history placeholder row, which gets no delete button and no
        // row click listener.
        if (model.equals("暂时没有搜索记录")){
            helper.getView(R.id.delete).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.delete).setVisibility(View.VISIBLE);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EventBus.getDefault().post(model);

                }
            });
        }
	}

    /**
     * Replaces the adapter's contents with the stored "watch" history, so the list mirrors storage
     * after each delete.
     */
    public void reloadHistory(){
        clear();
        addAll(SearchHistotyUtil.getHistory(context, "watch"));
    }

}
