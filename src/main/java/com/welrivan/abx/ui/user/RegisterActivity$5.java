package com.welrivan.abx.ui.user;

import com.welrivan.abx.util.net.CheckPhone;
import com.welrivan.abx.view.ToastCommom;

class RegisterActivity$5 implements CheckPhone.FailCallback {
    final RegisterActivity activity;

    RegisterActivity$5(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int reason) {
        if (reason == 1) {
            ToastCommom.showIconToast(this.activity, "手机号已存在");
        } else {
            ToastCommom.showIconToast(this.activity, "手机号校验失败");
        }
    }
}
