package com.welrivan.abx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.ui.MainActivity;

/** What the Me-tab tests share: the data the other tabs of MainActivity need to start, and the login screen. */
final class MeTab {

	/** The home and finder tabs start with a banner, a looping brand and their cover slots (3 and 4). */
	static final String TABS = """
			"banners": [{}], "brands": [{"Id": "1", "Brand": "奥瑞隆", "loop": "1"}],
			"covers": [{"istype": "1"}, {"istype": "1"}, {"istype": "1"},
			           {"istype": "2"}, {"istype": "2"}, {"istype": "2"}, {"istype": "2"}]
			""";

	private MeTab() {
	}

	/** The stand-in data: the given entities plus what the other tabs need. */
	static String data(String entities) {
		return "{" + entities + "," + TABS + "}";
	}

	/** Taps the Me tab while logged out: the login screen opens for a result. */
	static LoginActivity openLogin(MainActivity main) {
		main.findViewById(R.id.tab_my).performClick();
		return Screen.next(main);
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in on the login screen and hands its result back to MainActivity, as the system would. */
	static void logIn(MainActivity main, LoginActivity login, String phone, String password) {
		type(login, R.id.PhoneEditText, phone);
		type(login, R.id.PasswordEditView, password);
		login.findViewById(R.id.PhoneLoginButton).performClick();
		Screen.until(login::isFinishing);
		returnTo(main, login);
	}

	static void returnTo(MainActivity main, LoginActivity login) {
		assertEquals(1001, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), 1001, null);
	}
}
