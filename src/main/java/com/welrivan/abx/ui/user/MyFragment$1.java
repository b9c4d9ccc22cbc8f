package com.welrivan.abx.ui.user;

import android.text.Html;
import android.text.TextUtils;

import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.net.GetUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

class MyFragment$1 implements GetUserInfo.SuccessCallback {
	final MyFragment fragment;
	
	MyFragment$1(MyFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(UserInfo userInfo) {
		if (!userInfo.getHeadURL().startsWith("http://")) {
			ImageLoader.getInstance().displayImage("http://cdn.images.example/" + userInfo.getHeadURL() + "?imageView2/1/w/200/h/200",
					this.fragment.headImageView, DisplayOptionsUtil.getOptions());
		} else {
			ImageLoader.getInstance().displayImage(userInfo.getHeadURL(), this.fragment.headImageView,
					DisplayOptionsUtil.getOptions());
		}
		// Stores the raw path, not the expanded URL.
		Config.setUserHeadImg(this.fragment.getActivity(), userInfo.getHeadURL());
		this.fragment.nickNameView.setText(userInfo.getNickName());
		String infoString = "";
		// Age "0" means unknown and is left out.
		if (!userInfo.getAge().equals("0")) {
			infoString = userInfo.getAge() + "岁";
		}
		// Sex "2" is left out; "1" shows male, any other value female.
		if (!userInfo.getSex().equals("2")) {
			if (userInfo.getSex().equals("1")) {
				infoString += " 男";
			} else {
				infoString += " 女";
			}
		}
		if (!TextUtils.isEmpty(userInfo.getProvince())) {
			infoString = infoString + " " + userInfo.getProvince();
		} 
		if (!TextUtils.isEmpty(userInfo.getCity())) {
			infoString = infoString + " " + userInfo.getCity();
		} 
		// Each part is added with a leading space, so when age is missing the text starts with
		// one; e.g. " 男 广东" becomes "男 广东".
		if (infoString.startsWith(" ")) {
			infoString = infoString.substring(1, infoString.length());
		}
		this.fragment.infoView.setText(infoString);
		// The literal string "null" is treated as an empty introduction.
		String info = userInfo.getUserInfo().equals("null") ? "" : userInfo.getUserInfo();
		// Cut to 20 chars plus an ellipsis; a 25-char intro shows its first 20.
		if (info.length() > 20) {
			info = info.substring(0, 20) + "……";
		}
		this.fragment.introView.setText(info);
		this.fragment.followsView.setText(Html.fromHtml("<font color=gray>关注</font><br>" + userInfo.getFollowsNum()));
		this.fragment.fansView.setText(Html.fromHtml("<font color=gray>粉丝</font><br>" + userInfo.getFansNum()));
	}
}
