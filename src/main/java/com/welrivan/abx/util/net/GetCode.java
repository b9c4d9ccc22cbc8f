/*
 * Sends an SMS verification code to a phone number on construction. It POSTs through NetConnection
 * with username and password fields, the message text with the code filled in, and the mobile
 * number. The reply is mapped to one of two optional callbacks.
 */
package com.welrivan.abx.util.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class GetCode {
    public interface SuccessCallback {
        public void onSuccess();
    }

    public interface FailCallback {
        public void onFailure();
    }

    /**
     * @param phone 手机号
     * @param code  验证码
     */
    public GetCode(String phone, int code, final SuccessCallback successCallback,
                   final FailCallback failCallback) {
        // The code is inserted with %1$d, so it appears in plain decimal: 1234 is written as 1234,
        // and an int cannot carry a leading zero.
        new NetConnection("http://www.iyifa.net/user/sendsms", HttpMethod.POST, new NetConnection.SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // The test is a substring match: the reply counts as sent whenever Result
                    // contains the character 0 anywhere.
                    if (object.getString("Result").contains("0")) {
                        // 验证码发送成功
                        if (successCallback != null) {
                            successCallback.onSuccess();
                        }
                    } else {
                        if (failCallback != null) {
                            failCallback.onFailure();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks Result is reported the same way as a
                    // transport failure.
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
        }, "username", "YOUR_SMS_USERNAME", "password", "YOUR_SMS_PASSWORD", "content",
                String.format(
                        "您的验证码是:%1$d,请不要把验证码泄露给其他人。", code), "mobile",
                phone);
    }
}
