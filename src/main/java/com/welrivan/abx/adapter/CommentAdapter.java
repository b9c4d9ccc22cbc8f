/*
 * Hands each comment to the row view itself, which draws its own content.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.model.WatchDetailModel;
import com.welrivan.abx.view.CommentItem;

public class CommentAdapter extends QuickAdapter<WatchDetailModel.Comment> {

    public CommentAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindItem(int position, BaseAdapterHelper helper, WatchDetailModel.Comment o) {
        // The row layout's root view must be a CommentItem, or this cast throws.
        CommentItem item = (CommentItem)helper.getConvertView();

        item.setData(o);
    }
}
