package com.welrivan.abx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.ApiServer;

/** The login screen that a logged-out tap on the Me tab opens, and its register and reset screens (J51-J53). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static final String DATA = MeTab.data("""
			"users": [{"Id": "7", "Phone": "13900000007", "NickName": "表友阿明", "pass": "e10adc3949ba59abbe56e057f20f883e"}]
			""");

	private ApiServer server;
	private MainActivity main;

	@Before
	public void serve() {
		server = Screen.serve(DATA);
		main = Screen.open(MainActivity.class, null);
	}

	@After
	public void stop() {
		Screen.closeAll();
		server.stop();
	}

	@Test
	public void logInFromTheMeTab() {
		LoginActivity login = MeTab.openLogin(main);
		MeTab.logIn(main, login, "13900000007", "123456");
		assertEquals(login.getString(R.string.LoginSucces), Screen.lastToast());
		assertEquals("13900000007", server.last("UserLogin").params.get("username"));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", server.last("UserLogin").params.get("pass"));
		Screen.until(() -> Screen.shows(main, "表友阿明"));
		Map<String, String> token = server.last("Add_Usertoken").params;
		assertEquals("7", token.get("userid"));
		assertEquals(PushManager.getInstance().getClientid(main), token.get("clientid"));
	}

	@Test
	public void badPhoneShortPasswordAndWrongPasswordEachGiveTheirMessageAndNoLogin() {
		LoginActivity login = MeTab.openLogin(main);
		MeTab.type(login, R.id.PhoneEditText, "1390000007");
		MeTab.type(login, R.id.PasswordEditView, "123456");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		assertEquals("手机号格式不正确", Screen.lastToast());
		MeTab.type(login, R.id.PhoneEditText, "13900000007");
		MeTab.type(login, R.id.PasswordEditView, "12345");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		assertEquals("密码格式不正确", Screen.lastToast());
		assertNull(server.last("UserLogin"));

		MeTab.type(login, R.id.PasswordEditView, "654321");
		login.findViewById(R.id.PhoneLoginButton).performClick();
		Screen.until(() -> login.getString(R.string.LoginFail).equals(Screen.lastToast()));
		assertEquals("{\"Uid\":-1}", server.last("UserLogin").response);
		assertFalse(login.isFinishing());
		assertEquals("", Config.getUid(login));
	}

	@Test
	public void registerWithTheSmsCodeThenLogInAsTheNewUser() {
		LoginActivity login = MeTab.openLogin(main);
		login.findViewById(R.id.RegisterTextView).performClick();
		Screen.until(() -> login.findViewById(R.id.RegisterButton) != null);
		MeTab.type(login, R.id.PhoneEditText, "13900000055");
		MeTab.type(login, R.id.PasswordEditText, "abcdef");
		MeTab.type(login, R.id.NickNameEditText, "新表友");
		login.findViewById(R.id.CodeButton).performClick();
		Screen.until(() -> "60秒".equals(text(login, R.id.CodeButton)));
		assertEquals("13900000055", server.last("CheckPhone").params.get("phone"));
		String code = server.smsCode("13900000055");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(login.getString(R.string.GetVerificationCode), text(login, R.id.CodeButton));

		MeTab.type(login, R.id.CodeEditText, code);
		login.findViewById(R.id.RegisterButton).performClick();
		Screen.until(login::isFinishing);
		assertEquals("注册成功", Screen.lastToast());
		Map<String, String> sent = server.last("Registration").params;
		assertEquals("13900000055", sent.get("phone"));
		assertEquals("e80b5017098950fc58aad83c8c14978e", sent.get("pass"));
		assertEquals("新表友", sent.get("nickname"));
		MeTab.returnTo(main, login);
		Screen.until(() -> Screen.shows(main, "新表友"));

		String uid = Config.getUid(main);
		assertEquals(uid, server.last("Add_Usertoken").params.get("userid"));
		Screen.login("");
		MainActivity again = Screen.open(MainActivity.class, null);
		MeTab.logIn(again, MeTab.openLogin(again), "13900000055", "abcdef");
		assertEquals(uid, Config.getUid(again));
		Screen.until(() -> Screen.shows(again, "新表友"));
	}

	@Test
	public void registerRefusesAKnownPhoneAWrongCodeAndACodeOlderThanAMinute() {
		LoginActivity login = MeTab.openLogin(main);
		login.findViewById(R.id.RegisterTextView).performClick();
		Screen.until(() -> login.findViewById(R.id.RegisterButton) != null);
		MeTab.type(login, R.id.PhoneEditText, "13900000007");
		login.findViewById(R.id.CodeButton).performClick();
		Screen.until(() -> "手机号已存在".equals(Screen.lastToast()));
		assertNull(server.smsCode("13900000007"));

		MeTab.type(login, R.id.PhoneEditText, "13900000056");
		MeTab.type(login, R.id.PasswordEditText, "abcdef");
		login.findViewById(R.id.CodeButton).performClick();
		Screen.until(() -> server.smsCode("13900000056") != null);
		Screen.until(() -> "60秒".equals(text(login, R.id.CodeButton)));
		String code = server.smsCode("13900000056");
		MeTab.type(login, R.id.CodeEditText, code.equals("123456") ? "654321" : "123456");
		login.findViewById(R.id.RegisterButton).performClick();
		assertEquals("验证码错误", Screen.lastToast());

		// the code was sent 61 s ago
		ShadowToast.reset();
		MyApplication.getInstance().setStartTime(System.currentTimeMillis() - 61000);
		MeTab.type(login, R.id.CodeEditText, code);
		login.findViewById(R.id.RegisterButton).performClick();
		assertEquals("验证码错误", Screen.lastToast());
		assertNull(server.last("Registration"));
		assertEquals("", Config.getUid(login));
	}

	@Test
	public void resetThePasswordThenLogInWithTheNewOne() {
		LoginActivity login = MeTab.openLogin(main);
		login.findViewById(R.id.ForgetPasswordTextView).performClick();
		Screen.until(() -> login.findViewById(R.id.ResetPasswordButton) != null);
		MeTab.type(login, R.id.PhoneEditText, "13900000007");
		MeTab.type(login, R.id.PasswordEditText, "newpass1");
		login.findViewById(R.id.CodeButton).performClick();
		Screen.until(() -> server.smsCode("13900000007") != null);
		Screen.until(() -> "60秒".equals(text(login, R.id.CodeButton)));
		MeTab.type(login, R.id.CodeEditText, server.smsCode("13900000007"));
		login.findViewById(R.id.ResetPasswordButton).performClick();
		Screen.until(login::isFinishing);
		assertEquals("13900000007", server.last("UpdatePass").params.get("phone"));
		assertEquals("fcccca750f896af3625966911a276bc8", server.last("UpdatePass").params.get("pass"));
		MeTab.returnTo(main, login);
		Screen.until(() -> Screen.shows(main, "表友阿明"));

		Screen.login("");
		MainActivity again = Screen.open(MainActivity.class, null);
		LoginActivity second = MeTab.openLogin(again);
		MeTab.type(second, R.id.PhoneEditText, "13900000007");
		MeTab.type(second, R.id.PasswordEditView, "123456");
		second.findViewById(R.id.PhoneLoginButton).performClick();
		Screen.until(() -> second.getString(R.string.LoginFail).equals(Screen.lastToast()));
		MeTab.logIn(again, second, "13900000007", "newpass1");
		Screen.until(() -> Screen.shows(again, "表友阿明"));
	}

	private static String text(LoginActivity login, int id) {
		return ((TextView) login.findViewById(id)).getText().toString();
	}
}
