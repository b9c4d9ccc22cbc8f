/*
 * Shows media store buckets in a QuickAdapter list. The row layout's root must be a
 * BucketItemLayout, or the cast throws ClassCastException, and the bucket is passed to it through
 * setData.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.model.MediaStoreBucket;
import com.welrivan.abx.view.BucketItemLayout;

public class MediaStoreBucketAdapter extends QuickAdapter<MediaStoreBucket> {
    public MediaStoreBucketAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(int i, BaseAdapterHelper helper, MediaStoreBucket item) {
    	BucketItemLayout itemLayout = (BucketItemLayout) helper.getConvertView();
    	itemLayout.setData(item);
    }
}
