/*
 * Wraps URLEncoder so callers need no try/catch for the checked exception; a space is encoded as
 * "+".
 */
package com.welrivan.abx.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 编码
 */
public class EncodeUtil {

	/**
	 * 按 charset 做 URL 编码；不支持该字符集时返回原文
	 */
	public static String encode(String s, String charset) {
		try {
			return URLEncoder.encode(s, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return s;
		}
	}
}
