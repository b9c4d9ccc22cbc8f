package com.welrivan.abx.ui.user;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welrivan.abx.MyApplication;

class RegisterActivity$6$1 implements EMCallBack {
    final RegisterActivity$6 registerCallback;

    RegisterActivity$6$1(RegisterActivity$6 registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onSuccess() {
        if (registerCallback.activity.registering) {
            MyApplication.getInstance().setEaseUserId(registerCallback.activity.account);
            MyApplication.getInstance().setEasePassword(registerCallback.activity.password);
            try {
                EMChatManager.getInstance().loadAllConversations();
            } catch (Exception e) {
                e.printStackTrace();
                registerCallback.activity.runOnUiThread(new RegisterActivity$6$1$1(this));
                return;
            }
            if (!EMChatManager.getInstance().updateCurrentUserNick(MyApplication.userId.trim())) {
                Log.e("LoginActivity", "update current user nick fail");
            }
            try {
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
        if (registerCallback.activity.registering) {
            registerCallback.activity.runOnUiThread(new RegisterActivity$6$1$2(this, message));
        }
    }
}
