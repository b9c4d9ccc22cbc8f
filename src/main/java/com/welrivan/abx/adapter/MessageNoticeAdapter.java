/*
 * Shows notice messages in a QuickAdapter list by passing each item to the row's root view. That
 * root must be a MessageNoticeItem, or the cast throws ClassCastException.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.model.MessageNoticeModel;
import com.welrivan.abx.view.MessageNoticeItem;

public class MessageNoticeAdapter extends
		QuickAdapter<MessageNoticeModel.MessageNoticeModelInner> {
	public MessageNoticeAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int i, BaseAdapterHelper helper,
			MessageNoticeModel.MessageNoticeModelInner item) {
		MessageNoticeItem itemLayout = (MessageNoticeItem) helper
				.getConvertView();
		itemLayout.setData(item);
	}
}
