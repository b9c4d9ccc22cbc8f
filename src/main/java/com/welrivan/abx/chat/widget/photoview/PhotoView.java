/*
 * Adds no behaviour to ImageView. Only the XML-inflation constructor exists, so it can be built
 * from layouts but not from a Context alone.
 */
package com.welrivan.abx.chat.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 全屏看图用的 ImageView（大头像页）。
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
