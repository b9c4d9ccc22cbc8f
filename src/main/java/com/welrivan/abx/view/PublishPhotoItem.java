/*
 * A plain FrameLayout whose one- and two-argument constructors both end in the three-argument one,
 * with no behaviour added.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PublishPhotoItem extends FrameLayout{
	
	public PublishPhotoItem(Context context) {
		this(context, null);
	}

	public PublishPhotoItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PublishPhotoItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
