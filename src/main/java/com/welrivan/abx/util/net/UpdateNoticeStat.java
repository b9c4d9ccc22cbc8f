/*
 * Sends a GET with type=Update_NoticeStat, the user id and istype through HttpUtil.sendRequest,
 * without reporting any result.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class UpdateNoticeStat {
	public static void update(Context context, String istype, String userid) {
		RequestParams params = new RequestParams();
		params.put("type", "Update_NoticeStat");
		params.put("userid", userid);
		params.put("istype", istype);

		HttpUtil.sendRequest(context, "GET", "http://m.app.example//www/Interface/Interface.aspx",
				params, new HttpUtil.HttpCallBack() {
					// Both handlers are empty, so the caller learns neither whether the update
					// succeeded nor whether it failed.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String errorMsg, Throwable e) {
					}

				});
	}
}
