/*
 * Sends an "Add_Usertoken" GET request carrying the stored user id, an empty token field and the
 * given client id. The reply is logged and parsed, but no result reaches the caller.
 */
package com.welrivan.abx.util.net;

import android.content.Context;
import android.util.Log;

import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 用户Token
 */

public class Add_Usertoken {

	public static void send(Context context, String CID)
	{
		RequestParams params = new RequestParams();
		params.put("type", "Add_Usertoken");
		params.put("userid", Config.getUid(context));
		params.put("token", "");
		params.put("clientid", CID);

		HttpUtil.sendRequest(context, "GET", "http://m.api-host.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response)
			{
				Log.d("GeTuiPushReceiver", "Add_Usertoken:" + response);
				ResponseModel model = DataUtil.fromJson(response, ResponseModel.class);

				if (model != null)
				{
					// Stat "1" marks success. Neither branch acts, so the outcome is visible only
					// through the log line above.
					if (model.Stat.equals("1"))
					{
						//token上传成功
					} else
					{
						//token上传失败
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error)
			{
				Log.d("GeTuiPushReceiver", "Add_Usertoken:" + response);
			}
		});
	}
}
