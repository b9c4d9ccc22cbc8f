/*
 * Submits the user's profile fields as an "EditUser" GET request on construction, taking the user
 * id from Config rather than from a parameter. The result goes to the optional CallBack.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.EncodeUtil;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改基本资料
 * 
 */
public class EditUser {
	public interface CallBack {
		public void onSuccess();

		public void onFailure();
	}

	public EditUser(Context context, final CallBack callback, String nickName, String sex,
					String userInfo, String province, String city, String age) {
		RequestParams params = new RequestParams();
		params.put("type", "EditUser");
		params.put("userid", Config.getUid(context));
		params.put("nickname", nickName);
		params.put("sex", sex);
		// Only userinfo goes through EncodeUtil with UTF-8; the other fields are sent as given.
		params.put("userinfo", EncodeUtil.encode(userInfo, "UTF-8"));
		params.put("province", province);
		params.put("city", city);
		params.put("age", age);
		HttpUtil.sendRequest(context, "GET", "http://m.api-host.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					String stat = object.getString("stat");
					// Any stat other than "1" counts as failure.
					if (stat.equals("1")) {
						if (callback != null) {
							callback.onSuccess();
						}
					} else {
						if (callback != null) {
							callback.onFailure();
						}
					}
				} catch (JSONException e) {
					// A reply that is not JSON or lacks stat is logged here and invokes neither
					// callback.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				if (callback != null) {
					callback.onFailure();
				}
			}
		});
	}
}
