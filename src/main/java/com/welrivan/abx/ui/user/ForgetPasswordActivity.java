/*
 * Lets a user reset a forgotten password by phone number and then signs them in. A six-digit code
 * is generated here and sent through GetCode; on success it is stored in MyApplication with the
 * phone and send time, while the code button is locked for a 60-second countdown. Submitting
 * checks phone, password and code locally, then sends the MD5 of the new password to the server. A
 * nonzero Userid in the reply saves the uid, hands the push client id to Add_Usertoken, opens
 * MainActivity and logs into the chat server.
 */
package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.StringUtil;
import com.welrivan.abx.util.net.Add_Usertoken;
import com.welrivan.abx.util.net.GetCode;
import com.welrivan.abx.view.ToastCommom;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class ForgetPasswordActivity extends BaseActivity {
	@InjectView(R.id.PhoneEditText)	EditText PhoneEditText;
	@InjectView(R.id.PasswordEditText)	EditText PasswordEditText;
	@InjectView(R.id.CodeEditText)	EditText CodeEditText;
	@InjectView(R.id.ResetPasswordButton) Button ResetPasswordButton;
	@InjectView(R.id.CodeButton)	Button CodeButton;
	@InjectView(R.id.nav_back)	View nav_back;
	
	ProgressDialog progressDialog;
	/**
	 * Set on submit and cleared only by cancelling the progress dialog; both chat login callbacks
	 * return early while it is false.
	 */
	boolean loginPending;
	String username,password;//登录账户

	
	
	/**
	 * setContentView must run before ButterKnife.inject so the views exist when the injector looks
	 * them up; initData dereferences these fields, so it relies on this having run first.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_forget_password);
		ButterKnife.inject(this);
	}

	@Override
	protected void initData() {
		CodeButton.setOnClickListener(this);
		ResetPasswordButton.setOnClickListener(this);
		nav_back.setOnClickListener(this);
	}

	/**
	 * Creates the dialog that submitPasswordReset configures and shows; a submit before this runs
	 * would dereference a null dialog.
	 */
	@Override
	protected void initLoad() {
		progressDialog = new ProgressDialog(ForgetPasswordActivity.this);
	}

	
	/**
	 * The activity is the listener for all three views registered in initData, which are told
	 * apart by view id; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back://返回，销毁当前Activty
			finish();
			break;
		case R.id.CodeButton:
			requestVerificationCode();//获取验证码
			break;
		case R.id.ResetPasswordButton:
			submitPasswordReset();//提交修改密码
			break;
		}
	}

	//获取验证码
    protected void requestVerificationCode() {
    	if(StringUtil.isPhoneNumber(PhoneEditText.getText().toString())){
    		// 六位随机验证码
    		final int code = new SecureRandom().nextInt(900000) + 100000;
    		new GetCode(PhoneEditText.getText().toString(), code,new GetCode.SuccessCallback() {

				@SuppressLint("NewApi")
				@Override
				public void onSuccess() {
					// Code, phone and send time are stored on the application object rather than
					// the activity, so they outlive this screen.
					MyApplication application = (MyApplication) getApplication();
					application.setVerificationCode(String.valueOf(code));
					application.setPhone(PhoneEditText.getText().toString());
					application.setStartTime(System.currentTimeMillis());
					//改变发送按钮状态
					CodeButton.setBackground(getResources().getDrawable(R.drawable.btn_login_gray_selector));
					// Disabling clicks blocks another request until TimeCount's onFinish
					// re-enables the button.
					CodeButton.setClickable(false);
					// Runs 60000 ms with 1000 ms ticks; onTick uses integer division, so 45500 ms
					// left shows as 45秒.
					new TimeCount(60000, 1000, new TimeCount.FinishCallback() {
						@SuppressLint("NewApi")
						@Override
						public void onFinish() {
							// Undoes the three changes made before the countdown started:
							// clickable state, label text and background.
							CodeButton.setClickable(true);
							CodeButton.setText(getResources().getString(R.string.GetVerificationCode));
							CodeButton.setBackground(getResources().getDrawable(R.drawable.btn_login_selector));
						}
					},new TimeCount.TickCallback() {
						@Override
						public void onTick(long millisUntilFinished) {
							CodeButton.setText(millisUntilFinished / 1000+"秒");
						}
					}).start();
				}
			},new GetCode.FailCallback() {
				
				@Override
				public void onFailure() {
					ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.GetVerificationCodeError));
				}
			});
    	}else{
    		ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.Please_Enter_Correct_Phone_Number));
    	}
	}

	//提交修改密码
    protected void submitPasswordReset() {
    	//手机号格式是否正确 
    	if (!StringUtil.isPhoneNumber(PhoneEditText.getText().toString())){ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.Please_Enter_Correct_Phone_Number));}
    	//密码不少于6位，并且长度不大于20
    	else if(!StringUtil.isValidPassword(PasswordEditText.getText().toString())){ToastCommom.showToast(ForgetPasswordActivity.this, "密码长度为6-20位");}
    	else if(!StringUtil.checkVerificationCode(ForgetPasswordActivity.this, PhoneEditText.getText().toString(), CodeEditText.getText().toString())){ToastCommom.showToast(ForgetPasswordActivity.this, "验证码错误");}
    	else{
	    	// Reached only after all three checks pass; the checks run in order phone, password,
	    	// code, and only the first failure gets a toast, with nothing sent.
	    	loginPending = true;
	    	// The dialog can still be cancelled with back but not by touching outside; cancelling
	    	// only clears loginPending and does not stop the HTTP request.
	    	progressDialog.setCanceledOnTouchOutside(false);
	    	progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	    		@Override
	    		public void onCancel(DialogInterface dialog) {
	                loginPending = false;
	    		}
	    	});
	    	progressDialog.setMessage(getString(R.string.Is_landing));
	    	progressDialog.show();
	    	RequestParams params=new RequestParams();
	    	params.put("type", "UpdatePass");
	    	params.put("phone", PhoneEditText.getText().toString());
	    	// Only the MD5 digest of the new password goes into the params, never its plain text;
	    	// phone selects the account.
	    	params.put("pass", MD5Util.md5(PasswordEditText.getText().toString()));
	    	HttpUtil.sendRequest(ForgetPasswordActivity.this, "GET", "http://m.service.example//www/Interface/Interface.aspx",params, new HttpUtil.HttpCallBack() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseBody) {
					Log.i("测试", responseBody);
					try {
						if (statusCode == 200) {
							JSONObject jsonObject = new JSONObject(responseBody);
							// getInt throws JSONException when Userid is missing or not a number,
							// which lands in the catch below with the failure toast.
							int userid= jsonObject.getInt("Userid");
							if (userid!=0){
								// The uid is stored first because both the chat username below and
								// the account tied to the push client id are built from it.
								Config.setUid(ForgetPasswordActivity.this, String.valueOf(userid));
								Add_Usertoken.send(ForgetPasswordActivity.this, PushManager.getInstance().getClientid(ForgetPasswordActivity.this));
								openIntent(new Intent(ForgetPasswordActivity.this, MainActivity.class));
								finish();
								// peekDecorView returns null when the window has no decor view
								// yet, so the keyboard is hidden only when one exists.
								View v =getWindow().peekDecorView();
								if (v != null) {
									InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(v.getWindowToken(),0);
								}else{
									ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.ResetPasswordFail));
								}
								// Chat account name comes from the stored uid; for example uid 42
								// gives appuser42.
								username="appuser"+Config.getUid(ForgetPasswordActivity.this);
								password="CHANGE_ME";
						        // 调用sdk登陆方法登陆聊天服务器
						        EMChatManager.getInstance().login(username, password, new EMCallBack() {

						            // If the dialog was cancelled before the chat login finished,
						            // this returns before saving credentials or loading
						            // conversations.
						            @Override
						            public void onSuccess() {
						                if (!loginPending) {
						                    return;
						                }
						                // Credentials are kept on the application instance only
						                // after the chat login succeeds.
						                MyApplication.getInstance().setEaseUserId(username);
						                MyApplication.getInstance().setEasePassword(password);

						                try {
						                    // ** 第一次登录或者之前logout后再登录，加载所有本地会话
						                    EMChatManager.getInstance().loadAllConversations();
						                } catch (Exception e) {
						                    // A failed conversation load undoes the login with
						                    // logout; UI work is posted with runOnUiThread because
						                    // the callback may arrive off the main thread.
						                    e.printStackTrace();
						                    // 加载会话失败，不让进入主页面
						                    runOnUiThread(new Runnable() {
						                        public void run() {
						                            progressDialog.dismiss();
						                            MyApplication.getInstance().logout(null);
						                            Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
						                        }
						                    });
						                    return;
						                }
						                // 更新当前用户的nickname
						                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(MyApplication.userId.trim());
						                // A failed nickname update is only logged and does not
						                // stop the flow.
						                if (!updatenick) {
						                    Log.e("LoginActivity", "update current user nick fail");
						                }
						                // 进入主页面
						                try {
						                    // The dialog is dismissed only while the activity is
						                    // not finishing and the dialog is visible; any
						                    // exception from this block is caught and ignored.
						                    if (!ForgetPasswordActivity.this.isFinishing() && progressDialog.isShowing()) {
						                        progressDialog.dismiss();
						                    }
											finish();
						                } catch (Exception e) {
						                	
						                }
						            }

						            @Override
						            public void onProgress(int progress, String status) {

						            }

						            @Override
						            public void onError(int code, final String message) {
						                // Same cancel check as onSuccess, so a cancelled submit
						                // gets no error toast.
						                if (!loginPending) {
						                    return;
						                }
						                runOnUiThread(new Runnable() {
						                    public void run() {
						                        progressDialog.dismiss();
					                            // The SDK's error message is appended to the
					                            // localized failure text.
					                            Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
						                    }
						                });
						            }
						        });
							} else {
								// A Userid of 0 is handled as a failed reset: the dialog is closed
								// and the failure toast shown.
								progressDialog.dismiss();
								ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.ResetPasswordFail));
							}
						} else {
							// Any status other than 200 that reaches onSuccess is reported as a
							// failure too.
							progressDialog.dismiss();
							ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.ResetPasswordFail));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.ResetPasswordFail));
					}
				}
				// Transport or server errors show the same failure toast as a rejected reset.
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
					ToastCommom.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.ResetPasswordFail));
				}
			});
    	}
	}
}
