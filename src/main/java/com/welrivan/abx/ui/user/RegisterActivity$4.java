package com.welrivan.abx.ui.user;

import com.welrivan.abx.R;
import com.welrivan.abx.util.net.CheckPhone;

class RegisterActivity$4 implements CheckPhone.SuccessCallback {
    final RegisterActivity activity;

    RegisterActivity$4(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean isOK) {
        this.activity.registering = true;
        this.activity.progressDialog.setCanceledOnTouchOutside(false);
        this.activity.progressDialog.setOnCancelListener(new RegisterActivity$4$1(this));
        this.activity.progressDialog.setMessage(this.activity.getString(R.string.Is_landing));
        this.activity.progressDialog.show();
        this.activity.doRegister();
    }
}
