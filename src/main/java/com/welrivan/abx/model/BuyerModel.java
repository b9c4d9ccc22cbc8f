package com.welrivan.abx.model;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * The trusted buyers (type=CreditBuyUser).
 */
public class BuyerModel {

	private List<Buyer> UserInfo;

	public List<Buyer> getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(List<Buyer> userInfo) {
		UserInfo = userInfo;
	}

	/**
	 * One buyer. HeadURL is a relative image key or an http URL; UserInfo is the URL-encoded
	 * profile text, as in domain.UserInfo.
	 */
	public static class Buyer {

		private String UserId;

		private String NickName;

		private String HeadURL;

		private String UserInfo;

		private String FansNum;

		private String WatchNum;

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}

		public String getHeadURL() {
			return HeadURL;
		}

		public void setHeadURL(String headURL) {
			HeadURL = headURL;
		}

		/**
		 * Decoded like domain.UserInfo.getUserInfo: null or empty text gives "".
		 */
		public String getUserInfo() {
			String rs = "";
			try {
				if (!TextUtils.isEmpty(UserInfo)) {
					rs = URLDecoder.decode(UserInfo, "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return UserInfo;
			}
			return rs;
		}

		public void setUserInfo(String userInfo) {
			UserInfo = userInfo;
		}

		public String getFansNum() {
			return FansNum;
		}

		public void setFansNum(String fansNum) {
			FansNum = fansNum;
		}

		public String getWatchNum() {
			return WatchNum;
		}

		public void setWatchNum(String watchNum) {
			WatchNum = watchNum;
		}
	}
}
