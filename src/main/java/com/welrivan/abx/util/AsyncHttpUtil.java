package com.welrivan.abx.util;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.conn.params.ConnRoutePNames;

/**
 * 共用的异步 HTTP 客户端
 */
public class AsyncHttpUtil {
	private static AsyncHttpClient client;

	/**
	 * 共用的客户端；每次取用时按 http.proxyHost / http.proxyPort 设定代理
	 */
	public static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		setSystemProxy(client);
		return client;
	}

	/**
	 * 新的客户端，代理设定同 getClient()
	 */
	static AsyncHttpClient newClient() {
		AsyncHttpClient newClient = new AsyncHttpClient();
		setSystemProxy(newClient);
		return newClient;
	}

	// Apache 客户端不读 JVM 的代理设定，这里照 http.proxyHost / http.proxyPort 设上（未设时直连）
	private static void setSystemProxy(AsyncHttpClient httpClient) {
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			httpClient.setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		} else {
			httpClient.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
	}
}
