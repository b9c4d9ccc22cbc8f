package com.welrivan.abx.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrivan.abx.view.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BaseAdapterHelper$2 implements ImageLoadingListener
{
    final BaseAdapterHelper helper;
    final int position;
    final int placeholderRes;

    BaseAdapterHelper$2(final BaseAdapterHelper helper, final int position, final int placeholderRes) {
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
            ((RoundedImageView)helper.getView(position)).setRoundedBitmap(loadedImage, 8, 3);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        ((RoundedImageView)helper.getView(position)).setRoundedBitmap(((BitmapDrawable)helper.context.getResources().getDrawable(placeholderRes)).getBitmap(), 12, 3);
    }
}
