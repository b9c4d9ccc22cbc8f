/*
 * Runs one HTTP request off the main thread as soon as a NetConnection is constructed. The kvs
 * pairs are URL-encoded as UTF-8 into one form string, which is sent as the body for POST or
 * appended to the URL for any other method. The response is read by HttpUtil.readResponse.
 * onPostExecute then runs on the main thread: a non-null result goes to SuccessCallback, and a
 * null one, as after an IOException, goes to FailCallback. Either callback may be null.
 */
package com.welrivan.abx.util.net;

import android.os.AsyncTask;

import com.welrivan.abx.util.HttpUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络连接：创建即在后台发出请求，成功或失败的回调在主线程执行
 */
public class NetConnection {
	public interface SuccessCallback {
		void onSuccess(String result);
	}

	public interface FailCallback {
		void onFailure();
	}

	/**
	 * @param kvs 请求参数，依次为 键,值,键,值...；GET 时放在 URL 上，POST 时作为表单提交
	 */
	public NetConnection(final String url, final HttpMethod method,
						 final SuccessCallback successCallback,
						 final FailCallback failCallback, final String... kvs) {

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					StringBuilder paramStr = new StringBuilder();
					// A trailing key without a value is skipped: kvs {"a","1","b"} gives a=1.
					for (int i = 0; i + 1 < kvs.length; i += 2) {
						if (paramStr.length() > 0) {
							paramStr.append('&');
						}
						paramStr.append(URLEncoder.encode(kvs[i], "UTF-8")).append('=')
								.append(URLEncoder.encode(kvs[i + 1], "UTF-8"));
					}

					HttpURLConnection conn;
					switch (method) {
					case POST:
						conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = conn.getOutputStream();
						out.write(paramStr.toString().getBytes("UTF-8"));
						out.close();
						break;
					default:
						// With no kvs the URL still ends in "?".
						conn = (HttpURLConnection) new URL(url + "?" + paramStr).openConnection();
						break;
					}

					try {
						return HttpUtil.readResponse(conn);
					} finally {
						// Runs whether readResponse returns or throws.
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					if (successCallback != null) {
						successCallback.onSuccess(result);
					}
				} else {
					if (failCallback != null) {
						failCallback.onFailure();
					}
				}
			}
		}.execute();
	}
}
