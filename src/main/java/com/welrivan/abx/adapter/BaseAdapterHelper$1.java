package com.welrivan.abx.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BaseAdapterHelper$1 implements ImageLoadingListener
{
    final BaseAdapterHelper helper;
    final int position;
    final int placeholderRes;

    BaseAdapterHelper$1(final BaseAdapterHelper helper, final int position, final int placeholderRes) {
        this.helper = helper;
        this.position = position;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (imageUri.equals(helper.getView(position).getTag()))
            ((ImageView)helper.getView(position)).setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        ((ImageView)helper.getView(position)).setImageResource(placeholderRes);
    }
}
