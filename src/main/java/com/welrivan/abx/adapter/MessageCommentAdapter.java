/*
 * Shows comment messages in a QuickAdapter list by passing each item to the row's root view. That
 * root must be a MessageCommentItem, or the cast throws ClassCastException.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.model.MessageCommentModel;
import com.welrivan.abx.view.MessageCommentItem;

public class MessageCommentAdapter extends
		QuickAdapter<MessageCommentModel.MessageCommentModelInner> {
	public MessageCommentAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int i, BaseAdapterHelper helper,
			MessageCommentModel.MessageCommentModelInner item) {
		MessageCommentItem itemLayout = (MessageCommentItem) helper
				.getConvertView();
		itemLayout.setData(item);
	}
}
