package com.welrivan.abx.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 解析
 */
public class DataUtil {

	/**
	 * 用 Gson 把 json 解析成 cls；json 为空或格式不对时返回 null
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			// JsonSyntaxException is a JsonParseException, so malformed text lands in the catch.
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
