/*
 * Reads and writes the logged-in user's id and head image URL in a private preferences file (mode
 * 0). Each setter commits synchronously, so the value can be read as soon as the call returns.
 * Missing values read as "".
 */
package com.welrivan.abx.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户的信息（SharedPreferences）
 */
public class Config {
	private static final String PREFS_NAME = "Dida";
	private static final String KEY_UID = "Uid";
	private static final String KEY_USER_HEAD_IMG = "UserHeadImg";

	/**
	 * 当前登录用户的 id，未登录时为 ""
	 */
	public static String getUid(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_UID, "");
	}

	/**
	 * 保存登录用户的 id；传 "" 即退出登录
	 */
	public static void setUid(Context context, String uid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
		editor.putString(KEY_UID, uid);
		editor.commit();
	}

	public static String getUserHeadImg(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getString(KEY_USER_HEAD_IMG, "");
	}

	public static void setUserHeadImg(Context context, String url) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
		editor.putString(KEY_USER_HEAD_IMG, url);
		editor.commit();
	}
}
