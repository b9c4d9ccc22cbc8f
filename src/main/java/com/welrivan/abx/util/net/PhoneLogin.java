/*
 * Logs in by phone with a GET to the Interface.aspx endpoint, passing type=UserLogin, username and
 * pass, and reads the integer Uid from the JSON reply. A Uid of -1, an unparsable reply or a
 * NetConnection failure ends in the fail callback. Any other Uid is passed on as a string, so 42
 * becomes "42".
 */
package com.welrivan.abx.util.net;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLogin {
	public interface SuccessCallback {
		void onSuccess(String userId);
	}

	public interface FailCallback {
		void onFailure();
	}

	public PhoneLogin(String username, String pass,
			final SuccessCallback successCallback,
			final FailCallback failCallback) {

		new NetConnection("http://m.app.example//www/Interface/Interface.aspx", HttpMethod.GET,
				new NetConnection.SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// getInt throws if Uid is missing or not numeric, which lands in the
							// catch and reports failure.
							int uid = json.getInt("Uid");
							if (uid == -1) {
								if (failCallback != null) {
									failCallback.onFailure();
								}
							} else {
								if (successCallback != null) {
									successCallback.onSuccess(uid + "");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (failCallback != null) {
								failCallback.onFailure();
							}
						}
					}
				}, new NetConnection.FailCallback() {
					@Override
					public void onFailure() {
						if (failCallback != null) {
							failCallback.onFailure();
						}
					}
				}, "type", "UserLogin", "username", username, "pass", pass);
	}
}
