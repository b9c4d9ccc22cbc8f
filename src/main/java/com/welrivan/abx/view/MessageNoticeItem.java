/*
 * A notice item: setData loads the sender's avatar and a post image through the shared ImageLoader
 * and fills the message and time texts. It also makes the whole item open WatchDetailActivity for
 * the mood id. The view fields are bound in onFinishInflate, so setData needs an inflated item.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.MessageNoticeModel;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageNoticeItem extends LinearLayout{
	@InjectView(R.id.message_notice_avatar)
	ImageView avatarImageView;
	@InjectView(R.id.message_notice_message)
	TextView messageTextView;
	@InjectView(R.id.message_notice_time)
	TextView timeTextView;
	@InjectView(R.id.message_notice_image)
	ImageView imageView;
	
	public MessageNoticeItem(Context context) {
		this(context, null);
	}

	public MessageNoticeItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public MessageNoticeItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
	}

	/**
	 * Each call replaces the item's click listener, so after repeated calls a click opens the mood
	 * of the last data passed in.
	 */
	public void setData(final MessageNoticeModel.MessageNoticeModelInner inner) {
		String avatarImageUrl = inner.getHeadURL();
		// A head URL not starting with "http" is treated as a path and gets the CDN host in front
		// and a fixed size query after; a null head URL throws here.
		if (!avatarImageUrl.startsWith("http")) {
			avatarImageUrl = "http://cdn.demo.example/" + avatarImageUrl + "?imageView2/1/w/80/h/80";
		}
		ImageLoader.getInstance().displayImage(avatarImageUrl, avatarImageView, DisplayOptionsUtil.getImageOptions());
		
		String imageUrl = "";
		// Takes the first non-empty of mood image and watch box image, else the watch image even
		// when that is empty; the result always gets the CDN host prefix.
		if (!TextUtils.isEmpty(inner.getMoodImg())) {
			imageUrl = inner.getMoodImg();
		} else if (!TextUtils.isEmpty(inner.getWatchBoxImg())){
			imageUrl = inner.getWatchBoxImg();
		} else {
			imageUrl = inner.getWatchImg();
		}
		imageUrl = "http://cdn.demo.example/" + imageUrl;
		ImageLoader.getInstance().displayImage(imageUrl, imageView, DisplayOptionsUtil.getImageOptions());

		String nickname = inner.getNickName();
		String message = "";
		// Type "3" picks the status text and any other type the watch text; a null type throws.
		if (inner.getType().equals("3")) {
			message = getResources().getString(R.string.messaeg_notice_status, inner.getNickName());
		} else {
			message = getResources().getString(R.string.messaeg_notice_watch, inner.getNickName());
		}
		SpannableString spanName = new SpannableString(message);
		// Colours the first nickname.length() characters of message, which covers the name only
		// when the formatted string starts with it.
		spanName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.watch_publisher_username)), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageTextView.setText(spanName);
		timeTextView.setText(inner.getLikeDate());
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WatchDetailActivity.launch(getContext(), inner.getMoodId());
			}
		});
		
	}

}
