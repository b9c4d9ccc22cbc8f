/*
 * An item for a resale watch record: setData fills the seller's avatar, name, time and badge, plus
 * the watch title, price, cover image and description. It keeps the record for three click
 * handlers, which open the seller's home page, a chat with the seller and a web detail page. The
 * views are bound in onFinishInflate, and each handler reads the stored record, so setData must
 * run before any click.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.chat.activity.ChatActivity;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.RewatchModel;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RewatchItem extends LinearLayout {
	@InjectView(R.id.rewatch_avatar)
	ImageView mAvater;
	@InjectView(R.id.rewatch_time)
	TextView mTime;
	@InjectView(R.id.rewatch_user_type)
	TextView mUserType;
	@InjectView(R.id.rewatch_username)
	TextView mNickname;
	@InjectView(R.id.rewatch_title)
	TextView mTitle;
	@InjectView(R.id.rewatch_price)
	TextView mPrice;
	@InjectView(R.id.rewatch_image)
	ImageView mRewatchImage;
	@InjectView(R.id.rewatch)
	View mRewatch;
	@InjectView(R.id.rewatch_info)
	TextView mRewatchInfo;

	/**
	 * Record from the latest setData call; null until then.
	 */
	private RewatchModel.SRWatch watch;

	public RewatchItem(Context context) {
		this(context, null);
	}

	public RewatchItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("NewApi")
	public RewatchItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
	}

	public void setData(RewatchModel.SRWatch watch) {
		this.watch = watch;

		String headURL = watch.getHeadURL();
		// A relative head URL gets the CDN host and a size query and is written back into the
		// record. talk later sends this full URL, and a second setData on the same record skips
		// the prefix.
		if (!headURL.startsWith("http")) {
			headURL = "http://cdn.demo.example/" + headURL + "?imageView2/1/w/80/h/80";
			watch.setHeadURL(headURL);
		}
		ImageLoader.getInstance().displayImage(headURL, mAvater, DisplayOptionsUtil.getAvatarOptions());
		mTime.setText(watch.getAddTime());
		mNickname.setText(watch.getNickName());
		mTitle.setText(watch.getWatchName());
		// Price is shown only when it is neither empty nor the text "null"; otherwise the price
		// text is cleared.
		if (!TextUtils.isEmpty(watch.getPrice()) && !watch.getPrice().equals("null")) {
			mPrice.setText("￥" + watch.getPrice());
		} else {
			mPrice.setText("");
		}
		String imageURL = "";
		// Scans every image, so the last one marked as cover wins; with no cover, the empty string
		// goes to the loader.
		for (RewatchModel.SRWatch.WatchImg watchImg : watch.getWatchImg()) {
			if (watchImg.getIsCover().equals("1")) {
				imageURL = "http://cdn.demo.example/" + watchImg.getWatchImg() + "?imageView2/1/w/240/h/180";
			}
		}
		ImageLoader.getInstance().displayImage(imageURL, mRewatchImage, DisplayOptionsUtil.getImageOptions());
		mRewatchInfo.setText(watch.getWatchInfo());


		Drawable drawable= getResources().getDrawable(R.drawable.authentication);
		// Bounds are set here, 35 by 35 pixels, because setCompoundDrawables uses the drawable's
		// own bounds.
		drawable.setBounds(0, 0, 35, 35);
		mUserType.setCompoundDrawables(drawable, null, null, null);
		// Visibility is reset first, so an item hidden by an earlier setData shows its badge again
		// when the new label needs one.
		mUserType.setVisibility(View.VISIBLE);
		// Label "1" shows the official text and "3" the master text; "4" shows the authentication
		// text when isBuyShop is "1" and the buyer text otherwise. "0", "2" and any other label
		// hide the badge, and a null label throws.
		switch (this.watch.getLabel()) {
			case "0":
				mUserType.setVisibility(View.GONE);
				break;
			case "1": {
				mUserType.setText(getContext().getString(R.string.oficial));
				break;
			}
			case "2":
				mUserType.setVisibility(View.GONE);
				break;
			case "3": {
				mUserType.setText(getContext().getString(R.string.master));
				break;
			}
			case "4": {
				if (this.watch.getIsBuyShop().equals("1")) {
					mUserType.setText(getContext().getString(R.string.authentication));
				} else {
					mUserType.setText(getContext().getString(R.string.watch_buyer));
				}
				break;
			}
			default:
				mUserType.setVisibility(View.GONE);
				break;
		}
	}

	@OnClick(R.id.rewatch_avatar)
	public void openUserHomePage() {
		UserHomePageActivity.start(getContext(), watch.getShopUserId());
	}

	@OnClick(R.id.talk)
    public void talk(){
		Intent intent = new Intent(getContext(), ChatActivity.class);
		// The chat user id is the shop user id with the "dida" prefix that every login gives it, while
		// "Uid" carries the plain id.
		intent.putExtra("userId", "dida" + watch.getShopUserId());
		intent.putExtra("userNickName", watch.getNickName());
		intent.putExtra("userHeadImg", watch.getHeadURL());
		intent.putExtra("Uid", watch.getShopUserId());
		getContext().startActivity(intent);
	}

	@OnClick(R.id.rewatch)
	public void openRewatch() {
		// The detail page address carries the record id and the current login id from Config as
		// query parameters; the title comes from a string resource.
		WebViewActivity.startActivity(getContext(), "http://m.demo.example/new_page/android_h5/rewatch_detail.html?srid=" + watch.getSRId() + "&loginid=" + Config.getUid(getContext()),
				getContext().getResources().getString(R.string.watch_detail));
	}

}
