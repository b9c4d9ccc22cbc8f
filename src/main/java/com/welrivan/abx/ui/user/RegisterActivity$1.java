package com.welrivan.abx.ui.user;

import com.welrivan.abx.util.net.CheckPhone;

class RegisterActivity$1 implements CheckPhone.SuccessCallback {
    final RegisterActivity activity;

    RegisterActivity$1(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean isOK) {
        this.activity.sendVerificationCode();
    }
}
