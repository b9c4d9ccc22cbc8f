package com.welrivan.abx.ui.user;

import com.welrivan.abx.config.TimeCount;

class RegisterActivity$2$2 implements TimeCount.TickCallback {
    final RegisterActivity$2 sentCallback;

    RegisterActivity$2$2(RegisterActivity$2 sentCallback) {
        this.sentCallback = sentCallback;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        sentCallback.activity.CodeButton.setText(millisUntilFinished / 1000 + "秒");
    }
}
