/*
 * Lets a user reset a forgotten password by phone number, then signs the user into the app and its
 * chat service. The flow is two steps: requestVerificationCode sends a random six-digit code to
 * the entered phone and starts a resend countdown on the code button. resetPassword then validates
 * the inputs, sends the hashed new password to the server and, on a non-zero user id, stores the
 * id, registers the push client id, finishes the host activity and logs into chat. The submitting
 * flag, cleared when the progress dialog is cancelled, makes the chat login callbacks do nothing
 * once the user has backed out.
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

public class ForgetPasswordFragment extends Fragment{
    EditText phoneInput;
    private EditText passwordInput;
    private EditText verificationCodeInput = null;
    private EditText extraInput;
    private Button resetButton;

    private ImageView backButton;
    /**
     * Chat login name and password, kept in fields so that the chat login success callback can
     * copy them into the application object.
     */
    String loginUser;
    String loginPassword;
    /** 登陆的用户名和密码*/

    ProgressDialog progressDialog;
    /**
     * Set by resetPassword and cleared only by the dialog's cancel listener; both chat login
     * callbacks return early when it is false.
     */
    boolean submitting;
    /** true:表示正在登陆*/
    Button codeButton =null;
    /**
     * One listener is shared by the back, code and reset buttons, and dispatches on the clicked
     * view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nav_back:
                    getFragmentManager().popBackStack();
                    break;
                case R.id.CodeButton:
                    requestVerificationCode();
                    break;
                case R.id.ResetPasswordButton:
                    resetPassword();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the fragment container is not used when the layout is
        // inflated.
        View view = inflater.inflate(R.layout.fragment_forget_password, null);
        bindViews(view);
        // A single dialog is created per view and reused for every reset attempt; resetPassword
        // sets its listener and message each time.
        progressDialog = new ProgressDialog(getActivity());
        setListeners();
        focusPhoneInput();
        return view;
    }


    /**
     * extraInput is never looked up here, so it stays null.
     */
    protected void bindViews(View view) {
        phoneInput = (EditText)view.findViewById(R.id.PhoneEditText);
        passwordInput = (EditText)view.findViewById(R.id.PasswordEditText);
        verificationCodeInput = (EditText)view.findViewById(R.id.CodeEditText);
        resetButton = (Button)view.findViewById(R.id.ResetPasswordButton);
        codeButton = (Button) view.findViewById(R.id.CodeButton);
        backButton = (ImageView)view.findViewById(R.id.nav_back);
    }

    protected void setListeners() {
        codeButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    protected void focusPhoneInput() {
        phoneInput.requestFocus();
    }

    /**
     * Does nothing but show a toast if the phone number fails StringUtil.isPhoneNumber, so no code
     * is generated or sent.
     */
    protected void requestVerificationCode() {
        if (!StringUtil.isPhoneNumber(phoneInput.getText().toString())) {
            ToastCommom.showIconToast(getActivity(), getResources().getString(R.string.Please_Enter_Correct_Phone_Number));
        } else {
            // 六位随机验证码
            double a = new SecureRandom().nextDouble();
            // Maps the random value in [0, 1) onto [1, 10); scaling by 1e5 and truncating then
            // gives 100000 to 999999, for example 0.5 → 5.5 → 550000.
            double b = a*9;
            b =b+1;
            int d = (int) (b*(1e5));
            final int code = d;
            // The code is made on the device and passed to GetCode along with the phone; it is
            // stored only after the success callback.
            new GetCode(phoneInput.getText().toString(), code, new GetCode.SuccessCallback() {
                @SuppressLint("NewApi")
                @Override
                public void onSuccess() {
                    // 设置验证码
                    MyApplication  application = (MyApplication)getActivity().getApplication();
                    // The code, the phone it was sent to and the send time are stored on the
                    // application object rather than in this fragment.
                    application.setVerificationCode(String.valueOf(code));
                    application.setPhone(phoneInput.getText().toString());
                    application.setStartTime(System.currentTimeMillis());
                    codeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_login_gray_selector));
                    // The button is disabled for the countdown; only the TimeCount finish callback
                    // makes it clickable again.
                    codeButton.setClickable(false);
                    // Built with 60000 and 1000; each tick writes the value divided by 1000 and
                    // the seconds suffix on the button, and the finish callback restores its label
                    // and background.
                    new TimeCount(60000, 1000, new TimeCount.FinishCallback() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onFinish() {
                            // The fragment may be detached by the time the countdown ends;
                            // getActivity() then returns null, so the button is left untouched.
                            if (getActivity() == null)
                                return;
                            codeButton.setClickable(true);
                            codeButton.setText(getResources().getString(R.string.GetVerificationCode));
                            codeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_login_selector));
                        }
                    }, new TimeCount.TickCallback() {
                        @Override
                        public void onTick(long i) {
                            // Unlike onFinish, this callback does not check for a detached
                            // fragment before updating the button.
                            codeButton.setText(i / 1000 + "秒");
                        }
                    }).start();
                }
            }, new GetCode.FailCallback() {
                @Override
                public void onFailure() {
                    // Skips the error toast if the fragment has already been detached.
                    if (getActivity() != null)
                        ToastCommom.showIconToast(getActivity(), getResources().getString(R.string.GetVerificationCodeError));
                }
            });
        }
    }

    /**
     * Checks run in order: phone format, password rule (the toast says 6 to 20 characters), then
     * the entered code against the phone; the first failure shows a toast and stops.
     */
    protected void resetPassword() {
        if (!StringUtil.isPhoneNumber(phoneInput.getText().toString())) {
            ToastCommom.showIconToast(getActivity(), getResources().getString(R.string.Please_Enter_Correct_Phone_Number));
        } else if (!StringUtil.isValidPassword(passwordInput.getText().toString())) {
            ToastCommom.showIconToast(getActivity(), "密码长度为6-20位");

        } else if (!StringUtil.checkVerificationCode(getActivity(), phoneInput.getText().toString(), verificationCodeInput.getText().toString())) {
            ToastCommom.showIconToast(getActivity(), "验证码错误");
        } else {
            // Set before the request so that a later cancel of the dialog can turn the chat login
            // callbacks into no-ops.
            submitting = true;
            progressDialog.setCanceledOnTouchOutside(false);
            // Touching outside does not dismiss the dialog, but a cancel (such as the back key)
            // clears submitting.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    submitting = false;
                }
            });
            progressDialog.setMessage(getString(R.string.Is_landing));
            progressDialog.show();

            RequestParams params = new RequestParams();
            params.put("type", "UpdatePass");
            params.put("phone", phoneInput.getText().toString());
            // Only the MD5 hash of the new password is sent; the phone goes in plain text as a
            // query parameter of the GET request.
            params.put("pass", MD5Util.md5(passwordInput.getText().toString()));
            HttpUtil.sendRequest(getActivity(), "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("测试", responseString);
                    try {
                        // A success callback with any status other than 200 skips this whole
                        // block.
                        if (statusCode == 200) {
                            JSONObject temp = new JSONObject(responseString);
                            int User_id = temp.getInt("Userid");
                            // A user id of 0 in the JSON reply means the reset failed; a missing
                            // Userid field throws JSONException and also ends in the failure
                            // toast.
                            if (User_id != 0) {
                                Config.setUid(getActivity(), String.valueOf(User_id));
                                // Registers this device's push client id for the newly stored user
                                // id.
                                Add_Usertoken.send(getActivity(), PushManager.getInstance().getClientid(getActivity()));
                                // Result 1001 tells the calling activity the reset succeeded; the
                                // activity is finished before the chat login below starts.
                                getActivity().setResult(1001);
                                getActivity().finish();


                                // peekDecorView returns null if the window has no decor view yet;
                                // the keyboard is hidden only when one exists.
                                View v = getActivity().getWindow().peekDecorView();
                                if (null != v) {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                } else {
                                    ToastCommom.showIconToast(getActivity(), getResources().getString(R.string.ResetPasswordFail));
                                }

                                // The chat account name is the fixed prefix "dida" followed by the
                                // stored user id, so it depends on Config.setUid having run just
                                // above.
                                loginUser = "dida" + Config.getUid(getActivity());
                                loginPassword = "CHAT_PASSWORD_PLACEHOLDER";
                                // 调用sdk的登陆方法登陆聊天服务器

                                EMChatManager.getInstance().login(loginUser, loginPassword, new EMCallBack() {

                                    @Override
                                    public void onSuccess() {

                                        // Does nothing if the dialog was cancelled while the login
                                        // was in progress.
                                        if (!submitting)
                                            return;

                                        MyApplication.getInstance().setEaseUserId(loginUser);
                                        MyApplication.getInstance().setEasePassword(loginPassword);

                                        // If loading local conversations fails, the app session is
                                        // logged out and a login failure toast is shown, with no
                                        // result set here.
                                        try {
                                            // 第一次登录或者之前logout后再登录，加载所有本地会话
                                            EMChatManager.getInstance().loadAllConversations();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            final Activity activity = getActivity();
                                            if (activity == null)
                                                return;
                                            // Posted to the UI thread because dismissing the
                                            // dialog and showing a toast must run there.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.dismiss();
                                                    MyApplication.getInstance().logout(null);
                                                    Toast.makeText(activity.getApplicationContext(),
                                                            R.string.login_failure_failed, Toast.LENGTH_SHORT).show();

                                                }
                                            });
                                            return;
                                        }
                                        // Sets the chat nickname from the application's static
                                        // userId, trimmed; if this fails it is only logged and the
                                        // login still completes.
                                        if (!EMChatManager.getInstance().updateCurrentUserNick(MyApplication.userId.trim())) {
                                            Log.e("LoginActivity", "update current user nick fail");
                                        }

                                        try {
                                            // getActivity() can return null here because the
                                            // activity was finished earlier; the empty catch
                                            // absorbs any exception from these calls.
                                            if (!getActivity().isFinishing() && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            getActivity().setResult(1001);
                                            getActivity().finish();
                                        } catch (Exception e) {
                                        }

                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, final String message) {
                                        // Same cancel guard as onSuccess: after a cancel, errors
                                        // are ignored too.
                                        if (!submitting)
                                            return;
                                        final Activity activity = getActivity();
                                        if (activity == null)
                                            return;
                                        // The toast shows the localized failure text followed by
                                        // the chat SDK's error message.
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                progressDialog.dismiss();
                                                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Login_failed) + message,
                                                        Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                    }
                                });

                            } else {
                                // Server answered with user id 0: close the dialog and report
                                // failure, leaving the form open for another try.
                                progressDialog.dismiss();
                                ToastCommom.showIconToast(getActivity(), getResources().getString(R.string.ResetPasswordFail));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a JSON parse error only the toast is shown; the progress dialog is
                        // not dismissed on this path.
                        ToastCommom.showIconToast(getActivity(), getResources().getString(R.string.ResetPasswordFail));
                    }
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                    // On network or HTTP failure the dialog is always dismissed, and the toast is
                    // shown only while the fragment is still attached.
                    progressDialog.dismiss();
                    if (getActivity() != null)
                        ToastCommom.showIconToast(getActivity(), getResources().getString(R.string.ResetPasswordFail));
                }
            });
        }

    }

}
