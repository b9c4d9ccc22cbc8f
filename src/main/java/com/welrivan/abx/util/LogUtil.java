/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.welrivan.abx.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void logError(String msg) {
		Log.e(TAG, msg);
	}
}
