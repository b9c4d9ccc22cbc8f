package com.welrivan.abx.ui.user;

import android.widget.Toast;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;

class RegisterActivity$6$1$1 implements Runnable {
    final RegisterActivity$6$1 loginCallback;

    RegisterActivity$6$1$1(RegisterActivity$6$1 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        this.loginCallback.registerCallback.activity.progressDialog.dismiss();
        MyApplication.getInstance().logout(null);
        Toast.makeText(this.loginCallback.registerCallback.activity.getApplicationContext(), R.string.login_failure_failed, 1).show();
    }
}
