/*
 * Binds each row of a QuickAdapter list to a map, showing its "FILTER" entry as the name and its
 * "VALUE" entry as the value.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.R;

import java.util.Map;

public class FilterAdapter extends QuickAdapter<Map<String, String>> {
	public FilterAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int position, BaseAdapterHelper helper,
			Map<String, String> item) {
		helper.setText(R.id.filter_name, item.get("FILTER"));
		helper.setText(R.id.filter_value, item.get("VALUE"));
	}
}
