/*
 * Lists search hint strings, writing each one into the row's word text view; QuickAdapter handles
 * the rest of the row work.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.R;

/***
 * 
 * 搜索 Hint 的 Adapter
 * 
 ***/

public class SearchHintAdapter extends QuickAdapter<String> {

	public SearchHintAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int position, BaseAdapterHelper helper, String model) {
		helper.setText(R.id.word, model);
	}

}
