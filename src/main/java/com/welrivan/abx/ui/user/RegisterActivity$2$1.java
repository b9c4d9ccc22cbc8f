package com.welrivan.abx.ui.user;

import com.welrivan.abx.R;
import com.welrivan.abx.config.TimeCount;

class RegisterActivity$2$1 implements TimeCount.FinishCallback {
    final RegisterActivity$2 sentCallback;

    RegisterActivity$2$1(RegisterActivity$2 sentCallback) {
        this.sentCallback = sentCallback;
    }

    @Override
    public void onFinish2() {
        sentCallback.activity.CodeButton.setClickable(true);
        sentCallback.activity.CodeButton.setText(sentCallback.activity.getResources().getString(R.string.GetVerificationCode));
        sentCallback.activity.CodeButton.setBackground(sentCallback.activity.getResources().getDrawable(R.drawable.btn_login_selector));
    }
}
