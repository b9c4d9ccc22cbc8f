/*
 * Runs a phone-number sign-up screen. The code button checks the number with CheckPhone, sends a
 * random six-digit code through GetCode, stores that code with the phone number and send time in
 * MyApplication, and locks the button for a 60-second countdown. The register button validates the
 * input, checks the phone number again, shows a progress dialog and calls RegisterAction with an
 * MD5 hash of the password. On success it saves the uid, finishes the activity with result 1001,
 * then logs in to the chat service as "dida" plus the uid; loginInProgress lets a cancelled dialog
 * make those chat callbacks drop their results.
 */
package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.config.MD5Util;
import com.welrivan.abx.config.TimeCount;
import com.welrivan.abx.util.StringUtil;
import com.welrivan.abx.util.net.Add_Usertoken;
import com.welrivan.abx.util.net.CheckPhone;
import com.welrivan.abx.util.net.GetCode;
import com.welrivan.abx.util.net.RegisterAction;
import com.welrivan.abx.view.ToastCommom;
import com.igexin.sdk.PushManager;

import java.security.SecureRandom;

public class RegisterFragment extends Fragment {
	EditText phoneEdit, passwordEdit, nickNameEdit;
	EditText codeEdit = null;
	Button registerButton, codeButton = null;
	ProgressDialog progressDialog;
	/**
	 * The code button asks CheckPhone first, so a code is sent only after that check succeeds; a
	 * failed check on either path shows the toast from phoneCheckFail.
	 */
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.CodeButton:
				// The Boolean given to onSuccess is ignored; reaching onSuccess is enough to send
				// the code.
				new CheckPhone(phoneEdit.getText().toString(), new CheckPhone.SuccessCallback() {
                    @Override
                    public void onSuccess(Boolean result) {
                       sendVerificationCode();
                    }
                }, phoneCheckFail);
				break;
			case R.id.RegisterButton:
				checkPhone();
				break;
			case R.id.nav_back:
				// Pops the fragment back stack instead of finishing the activity.
				getFragmentManager().popBackStack();
				break;
			default:
				break;
			}
		}

	};
	private ImageView navBackButton;

	protected void initViews(View view) {
		phoneEdit = (EditText) view.findViewById(R.id.PhoneEditText);
		passwordEdit = (EditText) view.findViewById(R.id.PasswordEditText);
		nickNameEdit = (EditText) view.findViewById(R.id.NickNameEditText);
		codeEdit = (EditText) view.findViewById(R.id.CodeEditText);
		registerButton = (Button) view.findViewById(R.id.RegisterButton);
		codeButton = (Button) view.findViewById(R.id.CodeButton);
		navBackButton = (ImageView) view.findViewById(R.id.nav_back);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register,
				container, false);
		initViews(view);
		// One dialog per created view, shown by phoneCheckSuccess and dismissed by the
		// registration and chat-login callbacks.
		progressDialog = new ProgressDialog(getActivity());
		setListeners();
		focusPhoneInput();
		return view;
	}

	protected void setListeners() {
		codeButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		navBackButton.setOnClickListener(clickListener);
	}

	protected void focusPhoneInput() {
		phoneEdit.requestFocus();
	}

	@SuppressLint("NewApi")
	protected void sendVerificationCode() {
		// The format is checked here because the click path reaches this method after only
		// CheckPhone.
		if (!StringUtil.isPhoneNumber(phoneEdit.getText().toString())) {
			ToastCommom.showIconToast(getActivity(),
					getResources().getString(
							R.string.Please_Enter_Correct_Phone_Number));
			return;
		}

		// six-digit code from 100000 to 999999
		final int code = new SecureRandom().nextInt(900000) + 100000;
		// The code is kept in MyApplication only inside the success callback, so a failed send
		// leaves any earlier code and start time unchanged.
		new GetCode(phoneEdit.getText().toString(), code,
				new GetCode.SuccessCallback() {
					@Override
					public void onSuccess() {
						MyApplication myApplication = (MyApplication) getActivity()
								.getApplication();
						myApplication.setVerificationCode(String.valueOf(code));
						myApplication.setPhone(phoneEdit.getText().toString());
						myApplication.setStartTime(System.currentTimeMillis());
						codeButton.setClickable(false);
						codeButton
								.setBackground(getActivity()
										.getResources()
										.getDrawable(R.drawable.btn_login_gray_selector));
						// Counts down 60000 ms in 1000 ms steps and restores the button's text,
						// background and clickability when it ends.
						new TimeCount(60000, 1000, new TimeCount.FinishCallback() {
							@Override
							public void onFinish() {
								// The countdown can outlive the activity; without this check the
								// finish handler would use a detached fragment.
								if (getActivity() == null)
									return;
								codeButton.setClickable(true);
								codeButton.setText(getResources()
										.getString(R.string.GetVerificationCode));
								codeButton
										.setBackground(getActivity()
												.getResources()
												.getDrawable(
														R.drawable.btn_login_selector));
							}
						}, new TimeCount.TickCallback() {
							@Override
							public void onTick(long millisUntilFinished) {
								// Integer division drops the fraction, so 42500 ms left shows as
								// 42 followed by the seconds character.
								codeButton.setText(millisUntilFinished / 1000
										+ "秒");
							}
						}).start();

					}
				}, new GetCode.FailCallback() {
					@Override
					public void onFailure() {
						if (getActivity() != null)
							ToastCommom.showIconToast(
								getActivity(),
								getResources().getString(
										R.string.GetVerificationCodeError));

					}
				});
	}

	/**
	 * Input is validated locally first, so bad input never reaches CheckPhone.
	 */
	protected void checkPhone() {
		if (!validateInput())
			return;
		new CheckPhone(phoneEdit.getText().toString(),
				phoneCheckSuccess, phoneCheckFail);
	}

	/**
	 * Set when registration starts and cleared when the progress dialog is cancelled; the
	 * chat-login callbacks return early while it is false.
	 */
	boolean loginInProgress;

	/**
	 * Checks run in order and stop at the first failure, so only one toast appears: phone format,
	 * then the password rule, then whether the typed code matches the stored one.
	 */
	protected boolean validateInput() {
		if (!StringUtil.isPhoneNumber(phoneEdit.getText().toString())) {
			ToastCommom.showIconToast(getActivity(),
					getResources().getString(
							R.string.Please_Enter_Correct_Phone_Number));
			return false;
		} else if (!StringUtil.isValidPassword(passwordEdit.getText()
				.toString())) {
			ToastCommom.showIconToast(getActivity(), "密码长度为6-20位");
			return false;
		} else if (!StringUtil.checkVerificationCode(getActivity(), phoneEdit
				.getText().toString(), codeEdit.getText().toString())) {
			ToastCommom.showIconToast(getActivity(), "验证码错误");
			return false;
		}
		return true;
	}

	/**
	 * Touches outside the dialog don't close it, but a cancel such as the back key clears
	 * loginInProgress before doRegister runs.
	 */
	protected CheckPhone.SuccessCallback phoneCheckSuccess = new CheckPhone.SuccessCallback() {
		@Override
		public void onSuccess(Boolean result) {
			loginInProgress = true;
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					loginInProgress = false;
				}
			});
			progressDialog.setMessage(getString(R.string.Is_landing));
			progressDialog.show();
			doRegister();
		}
	};
	/**
	 * Returns early once the fragment is detached; code 1 gets the number-already-exists toast and
	 * every other code gets a general check-failed toast.
	 */
	protected CheckPhone.FailCallback phoneCheckFail = new CheckPhone.FailCallback() {
        @Override
        public void onFailure(int code) {
            if(getActivity() == null){
                return;
            }
            if(code == 1){
                ToastCommom.showIconToast(getActivity(), "手机号已存在");
            }else{
                ToastCommom.showIconToast(getActivity(), "手机号校验失败");
            }
		}
	};
	/**
	 * Kept as fields so the chat login callback can read the account it logged in with.
	 */
	String userName, password;

	protected void doRegister() {

		// The password is hashed with MD5Util before it is passed on; the nickname is passed
		// exactly as typed.
		new RegisterAction(getActivity(), phoneEdit.getText().toString(),
				MD5Util.md5(passwordEdit.getText().toString()), nickNameEdit
						.getText().toString(),
				new RegisterAction.SuccessCallback() {
					@Override
					public void onSuccess(String uid) {
						// The uid must be saved first because the chat user name below is read
						// back through Config.getUid.
						Config.setUid(getActivity(), uid);

                        String clientid=PushManager.getInstance().getClientid(getActivity());

                        Add_Usertoken.send(getActivity(), clientid);

						Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_LONG)
								.show();
						// The activity finishes right after registration, before the chat login
						// completes, so the later callbacks check for a missing activity or catch
						// exceptions.
						getActivity().setResult(1001);
						getActivity().finish();

						// 隐藏软键盘
						View view = getActivity().getWindow().peekDecorView();
						// peekDecorView returns null when the window has no decor view yet.
						if (view != null) {
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view.getWindowToken(),
									0);
						}

						// For example, uid 57 gives the chat user name dida57.
						userName = "dida" + Config.getUid(getActivity());
						password = "YOUR_EASEMOB_PASSWORD";

						// 环信账号登录
						EMChatManager.getInstance().login(userName, password,
								new EMCallBack() {// 回调
									@Override
									public void onSuccess() {
										// Drops the result when the dialog was cancelled.
										if (!loginInProgress) {
											return;
										}
										MyApplication.getInstance()
												.setEaseUserId(userName);
										MyApplication.getInstance()
												.setEasePassword(password);
										// If loading local conversations throws, the UI thread
										// closes the dialog, logs out through MyApplication and
										// shows a failure toast; the nickname update and finish
										// are skipped.
										try {
											// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
											// ** manually load all local groups
											// and conversations
											EMChatManager.getInstance()
													.loadAllConversations();

										} catch (Exception e) {
											e.printStackTrace();
											// 取好友或者群聊失败，不让进入主页面
											getActivity().runOnUiThread(
													new Runnable() {
														public void run() {
															progressDialog
																	.dismiss();
															MyApplication
																	.getInstance()
																	.logout(null);
															Toast.makeText(
																	getActivity()
																			.getApplicationContext(),
																	R.string.login_failure_failed,
																	0).show();
														}
													});
											return;
										}
										// 更新当前用户的nickname
										boolean updatenick = EMChatManager
												.getInstance()
												.updateCurrentUserNick(
														MyApplication.userId
																.trim());
										if (!updatenick) {
											Log.e("LoginActivity",
													"update current user nick fail");
										}
										// Dismisses only if the activity isn't finishing and the
										// dialog is showing; any exception here, such as from a
										// null activity, is swallowed.
										try {
											if (!getActivity().isFinishing()
													&& progressDialog
															.isShowing()) {
												progressDialog.dismiss();
											}
											getActivity().setResult(1001);
											getActivity().finish();
										} catch (Exception e) {
										}
									}

									@Override
									public void onProgress(int progress,
											String status) {
									}

									@Override
									public void onError(int code,
											final String message) {
										// Same cancel check as onSuccess; a null activity also
										// ends handling because the toast needs it.
										if (!loginInProgress) {
											return;
										}
										final Activity activity = getActivity();
										if (activity == null) {
											return;
										}
										// The dialog and toast are posted through runOnUiThread
										// because this callback may arrive off the main thread.
										activity.runOnUiThread(
												new Runnable() {
													public void run() {
														progressDialog
																.dismiss();
														Toast.makeText(
																activity
																		.getApplicationContext(),
																activity.getString(R.string.Login_failed)
																		+ message,
																0).show();
													}
												});
									}
								});

					}
				}, new RegisterAction.FailCallback() {
					@Override
					public void onFailure() {
						// The dialog is dismissed whether or not the fragment is still attached;
						// the toast appears only while an activity is present.
						progressDialog.dismiss();
						if (getActivity() != null)
							ToastCommom.showIconToast(getActivity(), getResources().getString(
										R.string.RegisterFail));
					}
				});
	}

}
