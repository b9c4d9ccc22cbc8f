package com.welrivan.abx.ui.user;

import android.widget.Toast;

import com.welrivan.abx.R;

class RegisterActivity$6$1$2 implements Runnable {
    final RegisterActivity$6$1 loginCallback;
    final String message;

    RegisterActivity$6$1$2(RegisterActivity$6$1 loginCallback, String str) {
        this.loginCallback = loginCallback;
        this.message = str;
    }

    @Override
    public void run() {
        this.loginCallback.registerCallback.activity.progressDialog.dismiss();
        Toast.makeText(this.loginCallback.registerCallback.activity.getApplicationContext(), this.loginCallback.registerCallback.activity.getString(R.string.Login_failed) + this.message, 0).show();
    }
}
