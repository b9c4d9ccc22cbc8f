package com.welrivan.abx.ui.user;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.TimeCount;
import com.welrivan.abx.util.net.GetCode;

class RegisterActivity$2 implements GetCode.SuccessCallback {
    final RegisterActivity activity;
    final int code;

    RegisterActivity$2(RegisterActivity activity, int i) {
        this.activity = activity;
        this.code = i;
    }

    @Override
    public void onSuccess() {
        MyApplication app = (MyApplication) this.activity.getApplication();
        app.setCity(String.valueOf(this.code));
        app.setPhone(this.activity.PhoneEditText.getText().toString());
        app.setStartTime(System.currentTimeMillis());
        this.activity.CodeButton.setClickable(false);
        this.activity.CodeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.btn_login_gray_selector));
        new TimeCount(60000, 1000, new RegisterActivity$2$1(this), new RegisterActivity$2$2(this)).start();
    }
}
