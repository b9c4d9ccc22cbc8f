/*
 * Hands out loopj async HTTP clients: one shared instance, created lazily under the class lock, or
 * a fresh one on each newClient() call. Both kinds come from create(), which gives each request
 * its own HttpContext layered over the client's. Both also get their proxy set from the JVM's
 * http.proxyHost and http.proxyPort just before being returned, so a later change to those
 * properties reaches the shared client on its next getClient() call.
 */
package com.welrivan.abx.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 共用的异步 HTTP 客户端
 */
public class AsyncHttpUtil {
	/**
	 * Created on the first getClient() call and reused afterwards; only read or written inside the
	 * synchronized getClient().
	 */
	private static AsyncHttpClient client;

	/**
	 * 共用的客户端；每次取用时按 http.proxyHost / http.proxyPort 设定代理
	 */
	public static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = create();
		}
		// Applied on every call, not only on creation, so the shared client follows the current
		// property values.
		setSystemProxy(client);
		return client;
	}

	/**
	 * 新的客户端，代理设定同 getClient()
	 */
	static AsyncHttpClient newClient() {
		AsyncHttpClient newClient = create();
		setSystemProxy(newClient);
		return newClient;
	}

	// loopj 让所有请求共用客户端的一个 HttpContext，而 Apache HttpClient 4.5 把每个请求的连接记在其中，
	// 同时进行的请求会读到别的请求已释放的连接（"Connection has been shut down"）；这里每个请求用自己的 context，
	// 其上层仍是共用的那个（cookie 等照旧共用）
	private static AsyncHttpClient create() {
		return new AsyncHttpClient() {
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
					HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
				// A BasicHttpContext built on a parent looks up attributes it does not hold in
				// that parent, while attributes set during this request stay in the child.
				return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, contentType,
						handler, context);
			}
		};
	}

	// Apache 客户端不读 JVM 的代理设定，这里照 http.proxyHost / http.proxyPort 设上（未设时直连）
	private static void setSystemProxy(AsyncHttpClient httpClient) {
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			// The port defaults to 80 when only the host is set; a non-numeric http.proxyPort
			// makes parseInt throw NumberFormatException.
			httpClient.setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		} else {
			// Removing the default-proxy parameter undoes a proxy set on an earlier call, so the
			// client connects directly again.
			httpClient.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
	}
}
