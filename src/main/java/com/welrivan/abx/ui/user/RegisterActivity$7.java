package com.welrivan.abx.ui.user;

import com.welrivan.abx.R;
import com.welrivan.abx.util.net.RegisterAction;
import com.welrivan.abx.view.ToastCommom;

class RegisterActivity$7 implements RegisterAction.FailCallback {
    final RegisterActivity activity;

    RegisterActivity$7(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        this.activity.progressDialog.dismiss();
        ToastCommom.showIconToast(this.activity, this.activity.getResources().getString(R.string.RegisterFail));
    }
}
