package com.welrivan.abx.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** Push messages as the push service hands them to the app's receiver (J03). */
@RunWith(RobolectricTestRunner.class)
public class GeTuiPushReceiverTest {

	private ApiServer server;

	@Before
	public void serve() {
		server = Screen.serve(Screen.withTabs("{users:[{Id:'7',NickName:'表友阿明'}]}"));
		Screen.login("7");
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void theClientIdIsSentWithTheUser_anEmptyOneIsNot() {
		// The empty client id goes first, so the later count of exactly one Add_Usertoken request
		// shows that the empty push was dropped and the second was sent.
		push("clientid", "");
		push("clientid", "cid42");
		// The receiver sends the request without blocking, so the test waits for it to arrive
		// before reading the server's record.
		Screen.until(() -> server.last("Add_Usertoken") != null);
		assertEquals(1, Screen.sent(server, "Add_Usertoken").size());
		assertEquals("7", server.last("Add_Usertoken").params.get("userid"));
		assertEquals("cid42", server.last("Add_Usertoken").params.get("clientid"));
		// Only the client id is registered; the token parameter still goes out, as an empty
		// string.
		assertEquals("", server.last("Add_Usertoken").params.get("token"));
	}

	@Test
	public void aPayloadShowsANotificationThatOpensMain_andMainReloadsItsCounts() {
		MainActivity main = Screen.open(MainActivity.class, null);
		Screen.until(() -> server.last("UserInfo") != null);
		// Opening MainActivity already requests UserInfo, so the count is taken after that first
		// load and the later wait only passes on a reload caused by the push.
		long before = Screen.sent(server, "UserInfo").size();
		push("payload", "new comment");
		Screen.until(() -> Screen.sent(server, "UserInfo").size() > before);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the notification posted under id 0, the one the payload push is expected to
		// create.
		Notification shown = shadowOf(manager).getNotification(0);
		assertEquals("new comment", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The shadow gives back the Intent wrapped inside the notification's PendingIntent, so its
		// target component can be checked.
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
	}

	/** What the push service broadcasts: action 10002 with a client id, 10001 with a payload. */
	private static void push(String key, String value) {
		Bundle extras = new Bundle();
		if (key.equals("clientid")) {
			extras.putInt("action", 10002);
			extras.putString("clientid", value);
		} else {
			extras.putInt("action", 10001);
			// The payload travels as bytes encoded with the platform default charset, which the
			// receiver must turn back into the notification text.
			extras.putByteArray("payload", value.getBytes());
		}
		Context app = RuntimeEnvironment.getApplication();
		// setPackage limits delivery to this app's own receivers, so only the app's push receiver
		// can react to the broadcast.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.abx").setPackage(app.getPackageName()).putExtras(extras));
	}
}
