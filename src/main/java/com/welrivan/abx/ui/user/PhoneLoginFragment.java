/*
 * Presents a phone-number-and-password login screen and runs a two-stage login from its click
 * handler. After checking the input formats and network, PhoneLogin is sent the MD5 of the
 * password and returns a user id. That id is stored, used to register the push client id, and
 * turned into a chat account name for a second login through EMChatManager. The loggingIn flag is
 * shared by the progress dialog's cancel listener and the chat callbacks, so a cancelled attempt
 * is ignored. onCreateView must bind the views and create the dialog before any click can reach
 * the listener.
 */
package com.welrivan.abx.ui.user;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.chat.utils.CommonUtils;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.config.MD5Util;
import com.welrivan.abx.util.StringUtil;
import com.welrivan.abx.util.net.Add_Usertoken;
import com.welrivan.abx.util.net.PhoneLogin;
import com.welrivan.abx.view.ToastCommom;
import com.igexin.sdk.PushManager;

public class PhoneLoginFragment extends Fragment {

    EditText phoneEditText, passwordEditText;
    /**
     * Set true when a login starts; cleared by cancelling the dialog or by a PhoneLogin failure.
     * The chat callbacks return early while it is false.
     */
    boolean loggingIn;
    /**
     * Chat credentials built in the PhoneLogin success callback and read later by the chat login
     * callback, which saves them to MyApplication.
     */
    String username, password;
    ProgressDialog progressDialog;

    private ImageView backImageView;
    private Button loginButton;
    private TextView registerTextView, forgetPasswordTextView;

    /**
     * A single listener serves all four clickable views by switching on the view id, and also
     * holds performLogin so the login callbacks can reach the fragment's fields.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.PhoneLoginButton:
                    // Checks run in order, phone format, then password format, then network, and
                    // the first failure shows a toast and stops. Only when all three pass is the
                    // dialog shown and the login started.
                    if (!StringUtil.isPhoneNumber(phoneEditText.getText().toString())) {
                        ToastCommom.showIconToast(getActivity(), "手机号格式不正确");
                    } else if (!StringUtil.isValidPassword(passwordEditText.getText().toString())) {
                        ToastCommom.showIconToast(getActivity(), "密码格式不正确");
                    } else if (!CommonUtils.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                    } else {
                        loggingIn = true;
                        // Touching outside the dialog does not dismiss it, but cancelling it with
                        // back runs onCancel. That clears loggingIn so late chat results are
                        // dropped.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                loggingIn = false;
                            }
                        });
                        progressDialog.setMessage(getString(R.string.Is_landing));
                        progressDialog.show();
                        // Returns without waiting; the outcome arrives through the PhoneLogin and
                        // chat callbacks.
                        performLogin();
                    }

                    break;

                case R.id.nav_back:
                    getActivity().finish();
                    break;

                // Register and reset open in this screen's place; their back pops back here.
                case R.id.RegisterTextView:
                    getFragmentManager().beginTransaction().replace(getId(), new RegisterFragment()).addToBackStack(null).commit();
                    break;

                case R.id.ForgetPasswordTextView:
                    getFragmentManager().beginTransaction().replace(getId(), new ForgetPasswordFragment()).addToBackStack(null).commit();
                    break;

                default:break;
            }
        }

        // First stage is the PhoneLogin request. Its success callback starts the second stage, the
        // chat server login, and its failure callback ends the attempt.
        private void performLogin() {
            // Only the MD5 hash of the password text is handed to PhoneLogin.
            new PhoneLogin(phoneEditText.getText().toString(),
                    MD5Util.md5(passwordEditText.getText().toString()),
                    new PhoneLogin.SuccessCallback() {
                        @Override
                        public void onSuccess(String userId) {
                            // Stores the returned user id through Config, then reports this
                            // device's push client id through Add_Usertoken.
                            Config.setUid(getActivity(), userId);
                            Add_Usertoken.send(getActivity(), PushManager.getInstance().getClientid(getActivity()));
                            Toast.makeText(getActivity(), R.string.LoginSucces, Toast.LENGTH_LONG).show();
                            PushManager.getInstance().initialize(getActivity().getApplicationContext());

                            // peekDecorView can return null when the window has no decor view yet;
                            // the keyboard is hidden only when a window token is available.
                            View view = getActivity().getWindow().peekDecorView();
                            if (view != null) {
                                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                            // The chat account name is the user id with a fixed prefix, so user id
                            // "42" gives "dida42".
                            username = "dida" + userId;
                            password = "CHAT_PASSWORD_PLACEHOLDER";

                            // 调用sdk登陆方法登陆聊天服务器
                            EMChatManager.getInstance().login(username, password, new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    // If the dialog was cancelled while the chat login ran,
                                    // nothing is saved and the screen stays open.
                                    if (!loggingIn)
                                        return;

                                    // 登陆成功，保存用户名密码
                                    MyApplication.getInstance().setEaseUserId(username);
                                    MyApplication.getInstance().setEasePassword(password);

                                    // If local conversations cannot be loaded, the dialog is
                                    // dismissed, the user is logged out and a failure toast is
                                    // shown on the UI thread. The early return skips setting the
                                    // result and finishing.
                                    try {
                                        // 加载所有本地会话到memory
                                        EMChatManager.getInstance().loadAllConversations();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // 加载会话失败，退出登录
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                progressDialog.dismiss();
                                                MyApplication.getInstance().logout(null);
                                                Toast.makeText(getActivity().getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        return;
                                    }

                                    // 更新当前用户的nickname
                                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(MyApplication.userId.trim());
                                    if (!updatenick) {
                                        Log.e("LoginActivity", "update current user nick fail");
                                    }

                                    // The dialog is dismissed only while the activity is not
                                    // finishing and the dialog is still showing.
                                    if (!getActivity().isFinishing() && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Result code 1001 tells the calling activity that login
                                    // completed. Any exception from setResult or finish is
                                    // ignored.
                                    try {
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
                                    // Same cancellation guard as onSuccess. The server's message
                                    // is appended to the failure text, so the user sees the
                                    // reason.
                                    if (!loggingIn)
                                        return;
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressDialog.dismiss();
                                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    });
                                }
                            });
                        }
                    }, new PhoneLogin.FailCallback() {
                @Override
                public void onFailure() {
                    // No chat login was started on this path, so clearing the flag and dismissing
                    // the dialog ends the attempt. The toast is skipped when the fragment is no
                    // longer attached.
                    loggingIn = false;
                    progressDialog.dismiss();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), R.string.LoginFail, Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent. The views are bound before the listeners are set, because
        // setListeners uses the bound fields. The dialog exists before any click can run.
        View rootView = inflater.inflate(R.layout.fragment_login_phone, null);
        bindViews(rootView);
        progressDialog = new ProgressDialog(getActivity());
        setListeners();
        focusPhoneField();
        return rootView;
    }

    /**
     * Looks up each widget by its layout id. It is protected, so subclasses can replace it, but
     * setListeners expects all four clickable fields to be non-null.
     */
    protected void bindViews(View rootView) {
        phoneEditText = (EditText) rootView.findViewById(R.id.PhoneEditText);
        passwordEditText = (EditText) rootView.findViewById(R.id.PasswordEditView);
        loginButton = (Button) rootView.findViewById(R.id.PhoneLoginButton);
        forgetPasswordTextView = (TextView) rootView.findViewById(R.id.ForgetPasswordTextView);
        registerTextView = (TextView) rootView.findViewById(R.id.RegisterTextView);
        backImageView = (ImageView) rootView.findViewById(R.id.nav_back);
    }

    protected void setListeners() {
        loginButton.setOnClickListener(clickListener);
        registerTextView.setOnClickListener(clickListener);
        forgetPasswordTextView.setOnClickListener(clickListener);
        backImageView.setOnClickListener(clickListener);
    }

    /**
     * Puts input focus on the phone field when the screen first appears.
     */
    protected void focusPhoneField() {
        phoneEditText.requestFocus();
    }
}
