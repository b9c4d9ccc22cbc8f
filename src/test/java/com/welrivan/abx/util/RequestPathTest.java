package com.welrivan.abx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welrivan.abx.Screen;
import com.welrivan.abx.domain.SearchBrandModel;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.model.SearchTypeModel;
import com.welrivan.abx.util.net.GetUserInfo;
import com.welrivan.abx.util.net.HttpMethod;
import com.welrivan.abx.util.net.NetConnection;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/** The three request paths (HttpUtil, AsyncHttpUtil, NetConnection) against the stand-in: answers parsed, failures called back. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

	private static final String URL = "http://m.app.example//www/Interface/Interface.aspx";

	private ApiServer server;
	/** What the callbacks saw, in order. */
	private final List<String> seen = new ArrayList<>();

	@Before
	public void serve() {
		server = Screen.serve("{\"users\":[{\"Id\":\"7\",\"NickName\":\"表友\",\"City\":\"广州\"}],"
				+ "\"brands\":[{\"Id\":\"1\",\"Brand\":\"奥瑞隆\"},{\"Id\":\"2\",\"Brand\":\"泰萨罗\"}]}");
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	private void waitSeen(int n) {
		Screen.until(() -> seen.size() == n);
	}

	private HttpUtil.HttpCallBack httpCallBack() {
		return new HttpUtil.HttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				seen.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "") + "ok " + statusCode + " " + response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				seen.add("fail " + statusCode);
			}
		};
	}

	@Test
	public void httpUtilAnswersOnTheMainThread_anHttpErrorOrNoServerEndsInFailure() {
		RequestParams params = new RequestParams();
		params.put("type", "UserInfo");
		params.put("userid", "7");
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), "GET", URL, params, httpCallBack());
		waitSeen(1);
		assertTrue(seen.get(0), seen.get(0).startsWith("main ok 200 {\"UserInfo\":[{\"Id\":\"7\""));
		assertEquals("GET", server.last("UserInfo").method);

		// POST sends the same parameters as a form
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), "POST", URL, params, httpCallBack());
		waitSeen(2);
		assertEquals("POST", server.last("UserInfo").method);
		assertEquals("7", server.last("UserInfo").params.get("userid"));

		params.put("type", "NoSuchType");
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), "GET", URL, params, httpCallBack());
		waitSeen(3);
		assertEquals("fail 400", seen.get(2));

		Screen.refuse(server);
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), "GET", URL, params, httpCallBack());
		waitSeen(4);
		assertEquals("fail 0", seen.get(3));
	}

	@Test
	public void asyncHttpUtilPostsJsonAsTheSearchDoes_anHttpErrorOrNoServerEndsInFailure() throws Exception {
		SearchTypeModel model = new SearchTypeModel();
		model.setWord("奥瑞");
		model.setStartid("0");
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				SearchBrandModel brands = DataUtil.fromJson2(response, SearchBrandModel.class);
				seen.add(brands.getNum() + " " + brands.getBrand().get(0).getBrand());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				seen.add("fail " + statusCode);
			}
		};
		ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(model).getBytes(StandardCharsets.UTF_8));
		AsyncHttpUtil.getClient().post(RuntimeEnvironment.getApplication(), URL + "/?type=SearchBrandType", entity,
				"application/json", handler);
		waitSeen(1);
		assertEquals("1 奥瑞隆", seen.get(0));
		assertEquals("奥瑞", server.last("SearchBrandType").json.get("word").getAsString());

		AsyncHttpUtil.getClient().post(RuntimeEnvironment.getApplication(), URL + "/?type=NoSuchType", entity,
				"application/json", handler);
		waitSeen(2);
		assertEquals("fail 400", seen.get(1));

		Screen.refuse(server);
		AsyncHttpUtil.getClient().post(RuntimeEnvironment.getApplication(), URL + "/?type=SearchBrandType", entity,
				"application/json", handler);
		waitSeen(3);
		assertEquals("fail 0", seen.get(2));
	}

	@Test
	public void netConnectionAnswerIsParsedByGetUserInfo_anHttpErrorOrNoServerEndsInFailure() {
		new GetUserInfo("7", new GetUserInfo.SuccessCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				seen.add(userInfo.getNickName() + " " + userInfo.getCity());
			}
		}, null, RuntimeEnvironment.getApplication());
		waitSeen(1);
		assertEquals("表友 广州", seen.get(0));
		assertEquals("7", server.last("UserInfo").params.get("userid"));

		new NetConnection(URL, HttpMethod.POST, result -> seen.add("ok"), () -> seen.add("fail"), "type", "NoSuchType");
		waitSeen(2);
		assertEquals("fail", seen.get(1));
		assertEquals("POST", server.last("NoSuchType").method);

		Screen.refuse(server);
		new GetUserInfo("7", userInfo -> seen.add("ok"), () -> seen.add("fail"), RuntimeEnvironment.getApplication());
		waitSeen(3);
		assertEquals("fail", seen.get(2));
	}
}
