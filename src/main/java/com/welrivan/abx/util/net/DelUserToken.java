/*
 * Sends a "DelUserToken" GET request for the given user id on construction. Both handlers are
 * empty, so the caller gets no signal of the outcome.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 删除用户Token
 */

public class DelUserToken {


	public DelUserToken(Context context ,String userId)
	{
		RequestParams params = new RequestParams();
		params.put("type", "DelUserToken");
		params.put("userid", userId);
		HttpUtil.sendRequest(context, "GET", "http://m.api-host.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response)
			{
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error)
			{
			}
		});
	}
}
