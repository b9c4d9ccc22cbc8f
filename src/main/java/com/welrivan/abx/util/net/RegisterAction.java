/*
 * Registers an account by sending a GET through HttpUtil.sendRequest with type=Registration, the
 * phone number, password, nickname and an empty username. The integer "stat" in the JSON reply
 * decides the outcome. A stat of -3 goes to the fail callback, and any other value goes to the
 * success callback as a string, so the caller must interpret those codes.
 */
package com.welrivan.abx.util.net;

import android.content.Context;

import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAction {
	public interface SuccessCallback {
		void onSuccess(String stat);
	}

	public interface FailCallback {
		void onFailure();
	}

	public RegisterAction(Context context, String username, String password,
			String nickname, final SuccessCallback successCallback,
			final FailCallback failCallback) {

		RequestParams params = new RequestParams();
		params.put("type", "Registration");
		params.put("Phone", username);
		params.put("pass", password);
		params.put("nickname", nickname);
		params.put("username", "");

		HttpUtil.sendRequest(context, "GET", "http://m.app.example//www/Interface/Interface.aspx", params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// stat is read twice: as an int for the comparison and as a string to
							// pass on, so a stat of 1 reaches the callback as "1".
							if (jsonObject.getInt("stat") != -3) {
								if (successCallback != null) {
									successCallback.onSuccess(jsonObject
											.getString("stat"));
								}
							} else if (failCallback != null) {
								failCallback.onFailure();
							}
						} catch (JSONException e) {
							// A missing or non-numeric stat lands here and is also reported as a
							// failure.
							e.printStackTrace();
							if (failCallback != null) {
								failCallback.onFailure();
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String errorMsg, Throwable e) {
						if (failCallback != null) {
							failCallback.onFailure();
						}
					}

				});
	}
}
