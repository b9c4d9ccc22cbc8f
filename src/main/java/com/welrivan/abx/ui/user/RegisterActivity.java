/*
 * Runs phone-number sign-up. The code button checks the phone with CheckPhone and then sends a
 * random six-digit code through GetCode, records it on the application object and locks the button
 * for a 60-second countdown. The register button validates phone, password and code locally,
 * checks the phone again, shows a progress dialog and sends the registration. On success the uid
 * is saved, the push client id is uploaded, MainActivity is opened and a chat login starts whose
 * callbacks act only while the registering flag is set; cancelling the dialog clears it. Every
 * callback is a static nested class that reaches the activity directly or through the callback
 * that created it.
 */
package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.config.MD5Util;
import com.welrivan.abx.config.TimeCount;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.util.StringUtil;
import com.welrivan.abx.util.net.Add_Usertoken;
import com.welrivan.abx.util.net.CheckPhone;
import com.welrivan.abx.util.net.GetCode;
import com.welrivan.abx.util.net.RegisterAction;
import com.welrivan.abx.view.ToastCommom;
import com.igexin.sdk.PushManager;

import java.security.SecureRandom;

public class RegisterActivity extends BaseActivity {
	@InjectView(R.id.PhoneEditText)
	EditText PhoneEditText;
	@InjectView(R.id.PasswordEditText)
	EditText PasswordEditText;
	@InjectView(R.id.NickNameEditText)
	EditText NickNameEditText;
	@InjectView(R.id.CodeEditText)
	EditText CodeEditText;
	@InjectView(R.id.RegisterButton)
	Button RegisterButton;
	@InjectView(R.id.CodeButton)
	Button CodeButton;
	@InjectView(R.id.nav_back)
	View nav_back;
	@InjectView(R.id.register_terms)
	TextView RegisterTerms;

	@Override
	protected void initView() {
		// The layout must be set before ButterKnife.inject looks up the annotated views in it;
		// injecting first would leave every required view unfound.
		setContentView(R.layout.activity_phone_register);
		ButterKnife.inject(this);
	}

	@Override
	protected void initData() {
		// Routes these clicks to onClick below, so it relies on the fields that initView injected.
		CodeButton.setOnClickListener(this);
		RegisterButton.setOnClickListener(this);
		nav_back.setOnClickListener(this);
		RegisterTerms.setOnClickListener(this);
	}

	@Override
	protected void initLoad() {
		// This is the one dialog that the registration and chat callbacks show and dismiss, and
		// they assume it already exists.
		progressDialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;
		case R.id.CodeButton:
			// Uses the shared fail callback, so a number that is already registered (reason 1)
			// gets a toast and no code is sent. Only a passing check reaches sendVerificationCode.
			new CheckPhone(PhoneEditText.getText().toString(), new CodePhoneCheckCallback(this), checkPhoneFailCallback);
			break;
		case R.id.RegisterButton:
			validateAndCheckPhone();
			break;
		}
	}

	@SuppressLint("NewApi")
	protected void sendVerificationCode() {
		// The format is checked again even after CheckPhone has passed, and an invalid number gets
		// a toast instead of a code.
		if (StringUtil.isPhoneNumber(PhoneEditText.getText().toString())) {
			// six-digit code in 100000..999999
			int c = new SecureRandom().nextInt(900000) + 100000;
			// The same value c goes to GetCode and to CodeSentCallback, so the code recorded on
			// send success is the one that was sent.
			new GetCode(PhoneEditText.getText().toString(), c, new CodeSentCallback(this, c),
					new CodeFailCallback(this));
		} else {
			ToastCommom.showIconToast(RegisterActivity.this, getResources().getString(R.string.Please_Enter_Correct_Phone_Number));
		}
	}

	protected void validateAndCheckPhone() {
		// A failed local check has already shown its own toast, so no network call is made.
		if (!validateInputs()) {
			return;
		}
		// On success the flow continues in RegisterPhoneCheckCallback. On failure,
		// PhoneCheckFailCallback shows the reason.
		new CheckPhone(PhoneEditText.getText().toString(), checkPhoneSuccessCallback, checkPhoneFailCallback);
	}

	/**
	 * True from when the register dialog is shown until it is cancelled. The chat login callbacks
	 * ignore their results while it is false.
	 */
	boolean registering;
	protected CheckPhone.SuccessCallback checkPhoneSuccessCallback = new RegisterPhoneCheckCallback(this);
	protected CheckPhone.FailCallback checkPhoneFailCallback = new PhoneCheckFailCallback(this);

	/**
	 * Checks phone format, then password (the toast says 6 to 20 characters), then the entered
	 * code against the phone. It stops at the first failure, so exactly one toast appears.
	 */
	protected boolean validateInputs() {
		if (!StringUtil.isPhoneNumber(PhoneEditText.getText().toString())) {
			ToastCommom.showIconToast(RegisterActivity.this, getResources().getString(R.string.Please_Enter_Correct_Phone_Number));
			return false;
		} else if (!StringUtil.isValidPassword(PasswordEditText.getText().toString())) {
			ToastCommom.showIconToast(RegisterActivity.this, "密码长度为6-20位");
			return false;
		} else if (!StringUtil.checkVerificationCode(RegisterActivity.this, PhoneEditText.getText().toString(), CodeEditText.getText().toString())) {
			ToastCommom.showIconToast(RegisterActivity.this, "验证码错误");
			return false;
		} else {
			return true;
		}
	}

	protected void doRegister() {
		// The password is hashed with MD5Util.md5 before it is sent; phone and nickname are sent
		// as typed.
		new RegisterAction(RegisterActivity.this, PhoneEditText.getText().toString(), MD5Util.md5(PasswordEditText.getText().toString()), NickNameEditText.getText().toString(), new RegisterSuccessCallback(this), new RegisterFailCallback(this));
	}

	String account;
	String password;
	ProgressDialog progressDialog;

	/**
	 * Reached only when the code-button phone check succeeds.
	 */
	static class CodePhoneCheckCallback implements CheckPhone.SuccessCallback {
		final RegisterActivity activity;

		CodePhoneCheckCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(Boolean isOK) {
			this.activity.sendVerificationCode();
		}
	}

	/**
	 * Runs once GetCode reports the code was sent and keeps that code so it can be recorded.
	 */
	static class CodeSentCallback implements GetCode.SuccessCallback {
		final RegisterActivity activity;
		final int code;

		CodeSentCallback(RegisterActivity activity, int code) {
			this.activity = activity;
			this.code = code;
		}

		@Override
		public void onSuccess() {
			// Stores the code, the phone field's current text and the send time on the application
			// object rather than on the activity.
			MyApplication app = (MyApplication) this.activity.getApplication();
			app.setVerificationCode(String.valueOf(this.code));
			app.setPhone(this.activity.PhoneEditText.getText().toString());
			app.setStartTime(System.currentTimeMillis());
			// The button stays disabled and grey until CountdownFinishCallback restores it.
			this.activity.CodeButton.setClickable(false);
			this.activity.CodeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.btn_login_gray_selector));
			// Passes 60000 ms in total and 1000 ms steps to TimeCount. Both callbacks reach the
			// activity through this CodeSentCallback.
			new TimeCount(60000, 1000, new CountdownFinishCallback(this), new CountdownTickCallback(this)).start();
		}
	}

	static class CountdownFinishCallback implements TimeCount.FinishCallback {
		final CodeSentCallback sentCallback;

		CountdownFinishCallback(CodeSentCallback sentCallback) {
			this.sentCallback = sentCallback;
		}

		@Override
		public void onFinish() {
			// Undoes each change made on send: clickability, the label that the countdown
			// replaced, and the grey background.
			sentCallback.activity.CodeButton.setClickable(true);
			sentCallback.activity.CodeButton.setText(sentCallback.activity.getResources().getString(R.string.GetVerificationCode));
			sentCallback.activity.CodeButton.setBackground(sentCallback.activity.getResources().getDrawable(R.drawable.btn_login_selector));
		}
	}

	static class CountdownTickCallback implements TimeCount.TickCallback {
		final CodeSentCallback sentCallback;

		CountdownTickCallback(CodeSentCallback sentCallback) {
			this.sentCallback = sentCallback;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59500 ms left shows as 59 followed by the seconds
			// character.
			sentCallback.activity.CodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	static class CodeFailCallback implements GetCode.FailCallback {
		final RegisterActivity activity;

		CodeFailCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure() {
			// Only a toast is shown. The button was never disabled on this path, so the user can
			// ask again.
			ToastCommom.showIconToast(this.activity, this.activity.getResources().getString(R.string.GetVerificationCodeError));
		}
	}

	static class RegisterPhoneCheckCallback implements CheckPhone.SuccessCallback {
		final RegisterActivity activity;

		RegisterPhoneCheckCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(Boolean isOK) {
			// Set before the dialog appears so that a later chat login result is acted on.
			this.activity.registering = true;
			// Touches outside do not cancel the dialog, so only a normal cancel such as the back
			// key reaches RegisterCancelListener.
			this.activity.progressDialog.setCanceledOnTouchOutside(false);
			this.activity.progressDialog.setOnCancelListener(new RegisterCancelListener(this));
			this.activity.progressDialog.setMessage(this.activity.getString(R.string.Is_landing));
			this.activity.progressDialog.show();
			this.activity.doRegister();
		}
	}

	static class RegisterCancelListener implements DialogInterface.OnCancelListener {
		final RegisterPhoneCheckCallback checkCallback;

		RegisterCancelListener(RegisterPhoneCheckCallback checkCallback) {
			this.checkCallback = checkCallback;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Only the flag is cleared; the registration request already sent keeps running.
			checkCallback.activity.registering = false;
		}
	}

	static class PhoneCheckFailCallback implements CheckPhone.FailCallback {
		final RegisterActivity activity;

		PhoneCheckFailCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(int reason) {
			// Reason 1 shows a toast saying the number already exists. Every other reason gets a
			// generic phone-check-failed toast.
			if (reason == 1) {
				ToastCommom.showIconToast(this.activity, "手机号已存在");
			} else {
				ToastCommom.showIconToast(this.activity, "手机号校验失败");
			}
		}
	}

	static class RegisterSuccessCallback implements RegisterAction.SuccessCallback {
		final RegisterActivity activity;

		RegisterSuccessCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(String uid) {
			// Stored first because the chat account below is built by reading the uid back through
			// Config.getUid.
			Config.setUid(this.activity, uid);
			Add_Usertoken.send(this.activity, PushManager.getInstance().getClientid(this.activity));
			Toast.makeText(this.activity, "注册成功", Toast.LENGTH_LONG).show();
			// The activity is finished before the chat login starts, but the chat callbacks keep
			// using this instance and its dialog.
			this.activity.openIntent(new Intent(this.activity, MainActivity.class));
			this.activity.finish();
			// peekDecorView returns null when the window has no decor view yet; then there is no
			// keyboard to hide.
			View view = this.activity.getWindow().peekDecorView();
			if (view != null) {
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// chat account is derived from the user id
			this.activity.account = "dida" + Config.getUid(this.activity);
			this.activity.password = "<EASEMOB_PASSWORD>";
			// Account and password are kept on the activity so ChatLoginCallback can save them to
			// MyApplication after login succeeds.
			EMChatManager.getInstance().login(this.activity.account, this.activity.password, new ChatLoginCallback(this));
		}
	}

	static class ChatLoginCallback implements EMCallBack {
		final RegisterSuccessCallback registerCallback;

		ChatLoginCallback(RegisterSuccessCallback registerCallback) {
			this.registerCallback = registerCallback;
		}

		@Override
		public void onSuccess() {
			// Does nothing if the register dialog was cancelled in the meantime.
			if (registerCallback.activity.registering) {
				MyApplication.getInstance().setEaseUserId(registerCallback.activity.account);
				MyApplication.getInstance().setEasePassword(registerCallback.activity.password);
				// If loading conversations throws, the UI-thread task dismisses the dialog and
				// logs out. The early return skips the nick update and finish.
				try {
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					e.printStackTrace();
					registerCallback.activity.runOnUiThread(new ChatLoadFailedTask(this));
					return;
				}
				// A failed nick update is only logged and does not stop completion.
				if (!EMChatManager.getInstance().updateCurrentUserNick(MyApplication.userId.trim())) {
					Log.e("LoginActivity", "update current user nick fail");
				}
				try {
					// Dismisses only when the activity is not finishing and the dialog is still
					// showing. Any exception from dismissing or finishing is ignored.
					if (!(registerCallback.activity.isFinishing() || !registerCallback.activity.progressDialog.isShowing())) {
						registerCallback.activity.progressDialog.dismiss();
					}
					registerCallback.activity.finish();
				} catch (Exception e2) {
				}
			}
		}

		@Override
		public void onProgress(int progress, String status) {
		}

		@Override
		public void onError(int code, String message) {
			// Errors are reported only while registering. The dismiss and toast are posted to the
			// UI thread.
			if (registerCallback.activity.registering) {
				registerCallback.activity.runOnUiThread(new ChatLoginErrorTask(this, message));
			}
		}
	}

	static class ChatLoadFailedTask implements Runnable {
		final ChatLoginCallback loginCallback;

		ChatLoadFailedTask(ChatLoginCallback loginCallback) {
			this.loginCallback = loginCallback;
		}

		@Override
		public void run() {
			// Dismisses the dialog, logs the app out with a null callback and shows the long
			// login-failure toast.
			this.loginCallback.registerCallback.activity.progressDialog.dismiss();
			MyApplication.getInstance().logout(null);
			Toast.makeText(this.loginCallback.registerCallback.activity.getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
		}
	}

	static class ChatLoginErrorTask implements Runnable {
		final ChatLoginCallback loginCallback;
		final String message;

		ChatLoginErrorTask(ChatLoginCallback loginCallback, String message) {
			this.loginCallback = loginCallback;
			this.message = message;
		}

		@Override
		public void run() {
			this.loginCallback.registerCallback.activity.progressDialog.dismiss();
			// The shown text is the Login_failed string with the chat error message appended
			// directly, with no separator added.
			Toast.makeText(this.loginCallback.registerCallback.activity.getApplicationContext(), this.loginCallback.registerCallback.activity.getString(R.string.Login_failed) + this.message, Toast.LENGTH_SHORT).show();
		}
	}

	static class RegisterFailCallback implements RegisterAction.FailCallback {
		final RegisterActivity activity;

		RegisterFailCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure() {
			// Closes the dialog opened in RegisterPhoneCheckCallback before reporting the failure.
			this.activity.progressDialog.dismiss();
			ToastCommom.showIconToast(this.activity, this.activity.getResources().getString(R.string.RegisterFail));
		}
	}
}
