/*
 * Drives the login screen and its register and reset-password forms under Robolectric, against an
 * ApiServer seeded with DATA. serve starts a fresh server and then a logged-out MainActivity
 * before each test, and stop closes every screen before stopping the server, so no request or
 * activity carries over into the next test. Each test checks what the screen shows or toasts, and
 * it also checks the parameters and responses the server recorded through server.last. The helpers
 * form and askCode bring a login screen to the register or reset form and return the SMS code the
 * server issued.
 */
package com.welrivan.abx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.Screen;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import standin.ApiServer;

/** The login screen that a logged-out tap on the Me tab opens, and its register and reset screens (J51-J53). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * User 7 has a phone and a stored pass, so only user 7 can log in by phone. User 8's post, the
	 * follow of 8 and 8's comment on post 1 give the Circle and Messages tabs something to show
	 * once 7 logs in. The text passes through Screen.withTabs before it is served.
	 */
	private static final String DATA = Screen.withTabs("""
			{"users": [{"Id": "7", "Phone": "13900000007", "NickName": "表友阿明", "pass": "e10adc3949ba59abbe56e057f20f883e"},
			           {"Id": "8", "NickName": "老钟"}],
			"follows": [{"UserId": "7", "FollowId": "8"}],
			"posts": [{"Id": "1", "UserId": "7", "WatchInfo": "我的飞行表", "images": []},
			          {"Id": "2", "UserId": "8", "WatchInfo": "老钟的潜水表", "images": []}],
			"comments": [{"Id": "1", "WatchId": "1", "UserId": "8", "Msg": "好表"}]}
			""");

	private ApiServer server;
	private MainActivity main;

	@Before
	public void serve() {
		// The server comes up before MainActivity opens, so any request the activity makes while
		// starting reaches it.
		server = Screen.serve(DATA);
		main = Screen.open(MainActivity.class, null);
	}

	@After
	public void stop() {
		// Screens close before the server stops, so requests still in flight from this test end
		// here rather than in the next one.
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void logInFromTheMeTab() {
		LoginActivity login = Screen.openLogin(main);
		Screen.logIn(main, login, "13900000007", "123456");
		assertEquals(login.getString(R.string.LoginSucces), Screen.lastToast());
		// The typed password is 123456, but the pass sent is the stored value, so the app
		// transforms the password before sending it; the exact string pins that transform.
		assertEquals("13900000007", server.last("UserLogin").params.get("username"));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", server.last("UserLogin").params.get("pass"));
		// Add_Usertoken is checked only after the Me tab shows the nickname, because the token is
		// registered after login completes. It carries uid 7 and the push SDK's client id.
		Screen.until(() -> Screen.shows(main, "表友阿明"));
		Map<String, String> token = server.last("Add_Usertoken").params;
		assertEquals("7", token.get("userid"));
		assertEquals(PushManager.getInstance().getClientid(main), token.get("clientid"));
	}

	@Test
	public void afterLoggingInTheCircleAndMessagesTabsShowTheUsersContent() {
		Screen.logIn(main, Screen.openLogin(main), "13900000007", "123456");
		main.findViewById(R.id.tab_circle).performClick();
		Screen.until(() -> Screen.shows(main, "老钟的潜水表"));
		main.findViewById(R.id.tab_message).performClick();
		Screen.showTab(main.getMessageFragment().getView(), "评论");
		Screen.until(() -> Screen.shows(main, "好表"));
	}

	@Test
	public void badPhoneShortPasswordWrongPasswordAndNoServerEachGiveTheirMessageAndNoLogin() {
		LoginActivity login = Screen.openLogin(main);
		// Ten digits fail the phone check and a five-character password fails the password check,
		// both before any request; the assertNull below confirms that neither reached the server.
		Screen.type(login, R.id.PhoneEditText, "1390000007");
		Screen.type(login, R.id.PasswordEditView, "123456");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		assertEquals("手机号格式不正确", Screen.lastToast());
		Screen.type(login, R.id.PhoneEditText, "13900000007");
		Screen.type(login, R.id.PasswordEditView, "12345");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		assertEquals("密码格式不正确", Screen.lastToast());
		assertNull(server.last("UserLogin"));

		Screen.type(login, R.id.PasswordEditView, "654321");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		Screen.until(() -> login.getString(R.string.LoginFail).equals(Screen.lastToast()));
		// A wrong password comes back as Uid -1, which the app treats as a failed login: the
		// screen stays open and no uid is stored.
		assertEquals("{\"Uid\":-1}", server.last("UserLogin").response);
		assertFalse(login.isFinishing());
		assertEquals("", Config.getUid(login));

		// no server: the request itself fails (NetConnection's failure path), with the same message
		ShadowToast.reset();
		Screen.refuse(server);
		login.findViewById(R.id.PhoneLoginButton).performClick();
		Screen.until(() -> login.getString(R.string.LoginFail).equals(Screen.lastToast()));
		assertEquals("", Config.getUid(login));
	}

	@Test
	public void registerWithTheSmsCodeThenLogInAsTheNewUser() {
		LoginActivity login = form(R.id.RegisterTextView, R.id.RegisterButton);
		Screen.type(login, R.id.NickNameEditText, "新表友");
		String code = askCode(login, "13900000055", "abcdef");
		assertEquals("13900000055", server.last("CheckPhone").params.get("phone"));
		// Running the main looper 60 s forward lets the code button's countdown finish, so the
		// button shows its label again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(login.getString(R.string.GetVerificationCode), Screen.text(login, R.id.CodeButton));

		Screen.type(login, R.id.CodeEditText, code);
		login.findViewById(R.id.RegisterButton).performClick();
		Screen.until(login::isFinishing);
		assertEquals("注册成功", Screen.lastToast());
		Map<String, String> sent = server.last("Registration").params;
		assertEquals("13900000055", sent.get("phone"));
		assertEquals("e80b5017098950fc58aad83c8c14978e", sent.get("pass"));
		assertEquals("新表友", sent.get("nickname"));
		Screen.returnTo(main, login);
		Screen.until(() -> Screen.shows(main, "新表友"));

		// The test then logs out with an empty uid and logs in again on a fresh MainActivity with
		// the new account. This shows the server stored the account and hands back the same uid.
		String uid = Config.getUid(main);
		assertEquals(uid, server.last("Add_Usertoken").params.get("userid"));
		Screen.login("");
		MainActivity again = Screen.open(MainActivity.class, null);
		Screen.logIn(again, Screen.openLogin(again), "13900000055", "abcdef");
		assertEquals(uid, Config.getUid(again));
		Screen.until(() -> Screen.shows(again, "新表友"));
	}

	@Test
	public void registerRefusesAKnownPhoneAWrongCodeAndACodeOlderThanAMinute() {
		LoginActivity login = form(R.id.RegisterTextView, R.id.RegisterButton);
		Screen.type(login, R.id.PhoneEditText, "13900000007");
		login.findViewById(R.id.CodeButton).performClick();
		// A registered phone is refused before any code is issued, so the server holds no code for
		// it.
		Screen.until(() -> "手机号已存在".equals(Screen.lastToast()));
		assertNull(server.smsCode("13900000007"));

		String code = askCode(login, "13900000056", "abcdef");
		// This picks a value that is surely not the issued code: 654321 if the code is 123456,
		// otherwise 123456.
		Screen.type(login, R.id.CodeEditText, code.equals("123456") ? "654321" : "123456");
		login.findViewById(R.id.RegisterButton).performClick();
		assertEquals("验证码错误", Screen.lastToast());

		// the code was sent 61 s ago
		ShadowToast.reset();
		// Moving the start time back 61 s makes the correct code older than a minute, and the form
		// refuses it just as it refuses a wrong one.
		MyApplication.getInstance().setStartTime(System.currentTimeMillis() - 61000);
		Screen.type(login, R.id.CodeEditText, code);
		login.findViewById(R.id.RegisterButton).performClick();
		assertEquals("验证码错误", Screen.lastToast());
		assertNull(server.last("Registration"));
		assertEquals("", Config.getUid(login));
	}

	@Test
	public void resetThePasswordThenLogInWithTheNewOne() {
		LoginActivity login = form(R.id.ForgetPasswordTextView, R.id.ResetPasswordButton);
		Screen.type(login, R.id.CodeEditText, askCode(login, "13900000007", "newpass1"));
		login.findViewById(R.id.ResetPasswordButton).performClick();
		Screen.until(login::isFinishing);
		assertEquals("13900000007", server.last("UpdatePass").params.get("phone"));
		assertEquals("fcccca750f896af3625966911a276bc8", server.last("UpdatePass").params.get("pass"));
		Screen.returnTo(main, login);
		Screen.until(() -> Screen.shows(main, "表友阿明"));

		// After the reset, the old password must fail and the new one must succeed on a fresh
		// MainActivity.
		Screen.login("");
		MainActivity again = Screen.open(MainActivity.class, null);
		LoginActivity second = Screen.openLogin(again);
		Screen.type(second, R.id.PhoneEditText, "13900000007");
		Screen.type(second, R.id.PasswordEditView, "123456");
		second.findViewById(R.id.PhoneLoginButton).performClick();
		Screen.until(() -> second.getString(R.string.LoginFail).equals(Screen.lastToast()));
		Screen.logIn(again, second, "13900000007", "newpass1");
		Screen.until(() -> Screen.shows(again, "表友阿明"));
	}

	@Test
	public void resetForAPhoneWithNoAccountOrWithNoServerSaysItFailedAndClosesTheSpinner() {
		LoginActivity login = form(R.id.ForgetPasswordTextView, R.id.ResetPasswordButton);
		Screen.type(login, R.id.CodeEditText, askCode(login, "13900000066", "newpass1"));
		login.findViewById(R.id.ResetPasswordButton).performClick();
		Screen.until(() -> login.getString(R.string.ResetPasswordFail).equals(Screen.lastToast()));
		// On failure the progress dialog must be dismissed as well as the toast shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", Config.getUid(login));

		ShadowToast.reset();
		Screen.refuse(server);
		login.findViewById(R.id.ResetPasswordButton).performClick();
		Screen.until(() -> login.getString(R.string.ResetPasswordFail).equals(Screen.lastToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void leavingTheRegisterOrResetFormWhileItsCodeButtonCountsDownIsSafe() {
		// Each pair is the link that opens a form and the button whose presence shows that the
		// form is up.
		int[][] forms = {{R.id.RegisterTextView, R.id.RegisterButton}, {R.id.ForgetPasswordTextView, R.id.ResetPasswordButton}};
		for (int[] ids : forms) {
			LoginActivity login = form(ids[0], ids[1]);
			askCode(login, "13900000067", "abcdef");
			login.findViewById(R.id.nav_back).performClick();
			// Back is done once the login button is on screen again; the 60 s of looper time then
			// runs the whole countdown after its form is gone, and the test passes if nothing
			// throws.
			Screen.until(() -> login.findViewById(R.id.PhoneLoginButton) != null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		}
	}

	@Test
	public void aRequestThatFailsAfterItsScreenWasLeftShowsNothing() throws IOException {
		// the reset: its spinner closes
		LoginActivity reset = form(R.id.ForgetPasswordTextView, R.id.ResetPasswordButton);
		Screen.type(reset, R.id.CodeEditText, askCode(reset, "13900000007", "newpass1"));
		// The clicks happen while the stalled socket is open, and it closes at the end of the
		// block, so the request can only fail after the form has been left.
		try (ServerSocket stalled = Screen.stall()) {
			reset.findViewById(R.id.ResetPasswordButton).performClick();
			reset.findViewById(R.id.nav_back).performClick();
		}
		Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());

		// the register form's phone check
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		LoginActivity register = form(R.id.RegisterTextView, R.id.RegisterButton);
		Screen.type(register, R.id.CodeEditText, askCode(register, "13900000068", "abcdef"));
		try (ServerSocket stalled = Screen.stall()) {
			register.findViewById(R.id.RegisterButton).performClick();
			register.findViewById(R.id.nav_back).performClick();
		}
		// settle gives the failed requests time to come back before the toast checks below.
		Screen.settle(1000);

		// the reset form's code request
		LoginActivity code = form(R.id.ForgetPasswordTextView, R.id.ResetPasswordButton);
		Screen.type(code, R.id.PhoneEditText, "13900000007");
		try (ServerSocket stalled = Screen.stall()) {
			code.findViewById(R.id.CodeButton).performClick();
			code.findViewById(R.id.nav_back).performClick();
		}
		Screen.settle(1000);

		// the login, its screen closed
		LoginActivity login = Screen.openLogin(main);
		Screen.type(login, R.id.PhoneEditText, "13900000007");
		Screen.type(login, R.id.PasswordEditView, "123456");
		try (ServerSocket stalled = Screen.stall()) {
			login.findViewById(R.id.PhoneLoginButton).performClick();
			Screen.close(login);
		}
		Screen.settle(1000);
		// None of the four failure messages may appear, because each request failed after its
		// screen was gone, and no uid may be stored.
		for (String message : new String[] {main.getString(R.string.ResetPasswordFail), "手机号校验失败",
				main.getString(R.string.GetVerificationCodeError), main.getString(R.string.LoginFail)})
			assertFalse(message, ShadowToast.showedToast(message));
		assertEquals("", Config.getUid(main));
	}

	/** The login screen from the Me tab, switched by the link to the register or reset form (once it shows its button). */
	private LoginActivity form(int link, int button) {
		// The wait is needed because the chosen form's button appears after the link is clicked.
		LoginActivity login = Screen.openLogin(main);
		login.findViewById(link).performClick();
		Screen.until(() -> login.findViewById(button) != null);
		return login;
	}

	/** Fills in the phone and the new password, asks for the SMS code and returns it once the button counts down. */
	private String askCode(LoginActivity login, String phone, String password) {
		Screen.type(login, R.id.PhoneEditText, phone);
		Screen.type(login, R.id.PasswordEditText, password);
		login.findViewById(R.id.CodeButton).performClick();
		// The first wait ensures the server has issued a code for this phone. The second ensures
		// the countdown has started, so the code returned is the one just sent.
		Screen.until(() -> server.smsCode(phone) != null);
		Screen.until(() -> "60秒".equals(Screen.text(login, R.id.CodeButton)));
		return server.smsCode(phone);
	}
}
