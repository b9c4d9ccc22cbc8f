package com.welrivan.abx.ui.user;

import com.welrivan.abx.R;
import com.welrivan.abx.util.net.GetCode;
import com.welrivan.abx.view.ToastCommom;

class RegisterActivity$3 implements GetCode.FailCallback {
    final RegisterActivity activity;

    RegisterActivity$3(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ToastCommom.showIconToast(this.activity, this.activity.getResources().getString(R.string.GetVerificationCodeError));
    }
}
