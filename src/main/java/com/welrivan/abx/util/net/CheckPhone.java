/*
 * Asks the server whether a phone number exists, firing the request as soon as the object is
 * constructed through NetConnection. It reports back through one of two optional callbacks.
 */
package com.welrivan.abx.util.net;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhone {
	public interface SuccessCallback {
		public void onSuccess(Boolean flag);
	}

	public interface FailCallback {
		/**
		 * 
		 * @param stat
		 *            接口返回的错误码; -1:请求失败或解析异常
		 */
		public void onFailure(int stat);
	}

	/**
	 * 判断手机号是否存在
	 * 
	 * @param phone
	 *            手机号
	 */
	public CheckPhone(String phone,final SuccessCallback successCallback
		,final FailCallback failCallback)
	{
		new NetConnection("http://m.api-host.example//www/Interface/Interface.aspx"
						, HttpMethod.GET
						, new NetConnection.SuccessCallback() {
							@Override
							public void onSuccess(String response)
							{
								JSONObject object;
								try
								{
									object = new JSONObject(response);
									// Stat 0 means the number is not registered and is reported as
									// onSuccess(true). Any other stat goes to the fail callback
									// unchanged.
									if (object.getInt("stat") == 0)
									{
										// 手机号不存在
										if (successCallback != null)
										{
											successCallback.onSuccess(true);
										}
									} else
									{
										if (failCallback != null)
										{
											failCallback
													.onFailure(object
															.getInt("stat"));
										}
									}
								} catch (JSONException e)
								{
									// A reply that is not JSON or lacks an integer stat ends here
									// and is reported as -1, the same code as a transport failure.
									e.printStackTrace();
									if (failCallback != null)
									{
										failCallback.onFailure(-1);
									}
								}

							}
						}
						, new NetConnection.FailCallback() {

							@Override
							public void onFailure()
							{
								if (failCallback != null)
								{
									failCallback.onFailure(-1);
								}

							}
						}
						, "type", "CheckPhone", "phone", phone);

	}
}
