/*
 * Binds each SRWatch model to its row by handing it to the row's convert view, which has to be a
 * RewatchItem or the cast fails.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.model.RewatchModel.SRWatch;
import com.welrivan.abx.view.RewatchItem;

public class RewatchAdapter extends QuickAdapter<SRWatch> {

	public RewatchAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int position, BaseAdapterHelper helper,
			SRWatch model) {
		((RewatchItem)helper.getConvertView()).setData(model);
	}

}
