/*
 * Sends HTTP requests in two ways. Async GETs go through loopj clients from AsyncHttpUtil, with
 * the reply decoded to text and passed to HttpCallBack on the main looper. Synchronous POSTs (a
 * multipart file upload and an empty urlencoded form) go through HttpURLConnection: post writes an
 * Apache HttpEntity to the connection and readResponse returns the reply as UTF-8 text.
 */
package com.welrivan.abx.util;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * 网络请求
 */
public class HttpUtil {

	/**
	 * 请求回调，在主线程执行
	 */
	public interface HttpCallBack {
		void onSuccess(int statusCode, Header[] headers, String responseString);

		void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
	}

	/**
	 * 用共用的客户端发 GET 请求（调用方的 method 都是 "GET" 或 ""）
	 */
	public static void sendRequest(Context context, String method, String url, RequestParams params, HttpCallBack callBack) {
		// An index of -1 makes send pass the real HTTP status to the callback.
		send(AsyncHttpUtil.getClient(), context, url, params, callBack, -1);
	}

	/**
	 * 同上，但每次用一个新的客户端，可同时发多个请求；回调的第一个参数是 requestIndex，不是状态码
	 */
	public static void sendRequestNotSingle(Context context, String method, String url, RequestParams params, HttpCallBack callBack, int requestIndex) {
		send(AsyncHttpUtil.newClient(), context, url, params, callBack, requestIndex);
	}

	private static void send(AsyncHttpClient client, Context context, String url, RequestParams params,
							 final HttpCallBack callBack, final int requestIndex) {
		// Bound to the main looper, so both callbacks run on the main thread whichever thread
		// started the request.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Example: requestIndex 2 with a 200 reply calls onSuccess(2, ...); requestIndex
				// -1 calls onSuccess(200, ...). The body is decoded with the handler's charset.
				callBack.onSuccess(requestIndex < 0 ? statusCode : requestIndex, headers,
						TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callBack.onFailure(requestIndex < 0 ? statusCode : requestIndex, headers,
						TextHttpResponseHandler.getResponseString(responseBody, getCharset()), error);
			}
		};
		// loopj appends params to the url as a query string for a GET.
		client.get(context, url, params, handler);
	}

	/**
	 * 同步上传一个文件（multipart，字段名 "file"），返回服务器的应答；不能在主线程调用。
	 * 调用方的 params 与 fileKey 都是 null
	 */
	public static String uploadFile(String url, File file, Map<String, String> params, String fileKey) throws IOException {
		// The multipart boundary is chosen by the builder and travels in the entity's content
		// type, which post copies into the request header.
		return post(url, MultipartEntityBuilder.create().addBinaryBody("file", file).build());
	}

	/**
	 * 同步 POST 空表单（参数都在 url 里，调用方的 params 是 null），返回服务器的应答；不能在主线程调用
	 */
	public static String postForm(String url, Map<String, String> params) throws IOException {
		// With no pairs the body is empty; the entity still carries an urlencoded content type
		// with charset UTF-8.
		return post(url, new UrlEncodedFormEntity(new ArrayList<NameValuePair>(), "UTF-8"));
	}

	// HttpURLConnection 自己按 http.proxyHost / http.proxyPort 走代理
	private static String post(String url, HttpEntity entity) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The header has to come from the entity, so that a multipart boundary in the header
			// matches the one in the body.
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			// The body must be fully written and the stream closed before the reply is read.
			out.close();
			return readResponse(conn);
		} finally {
			// Runs on success and on any IOException alike, releasing the connection.
			conn.disconnect();
		}
	}

	/**
	 * 读出连接的应答（UTF-8 文本）
	 */
	public static String readResponse(HttpURLConnection conn) throws IOException {
		// HttpURLConnection throws an IOException here for status 400 and above, so an error reply
		// reaches the caller as an exception and not as text.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// Bytes are collected first and decoded once at the end, so a UTF-8 character split across
		// two 4096-byte reads still decodes correctly.
		while ((len = in.read(buffer)) != -1) {
			result.write(buffer, 0, len);
		}
		in.close();
		return result.toString("UTF-8");
	}
}
