/*
 * Row view for a media bucket that shows only the bucket name. The image child is hidden once the
 * layout is inflated.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.MediaStoreBucket;

public class BucketItemLayout extends LinearLayout {

	private ImageView imageView;
	private TextView textView;

	public BucketItemLayout(Context context) {
		this(context, null);
	}

	public BucketItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are looked up only in onFinishInflate, so setData works only on an instance
		// inflated from XML that contains these ids.
		imageView = (ImageView) findViewById(R.id.bucket_item_img);
		textView = (TextView) findViewById(R.id.bucket_item_tv);
		imageView.setVisibility(View.GONE);
	}

	public void setData(MediaStoreBucket bucket) {

		textView.setText(bucket.getmBucketName());

	}

}
