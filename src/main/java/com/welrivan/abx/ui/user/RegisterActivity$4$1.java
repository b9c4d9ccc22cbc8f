package com.welrivan.abx.ui.user;

import android.content.DialogInterface;

class RegisterActivity$4$1 implements DialogInterface.OnCancelListener {
    final RegisterActivity$4 checkCallback;

    RegisterActivity$4$1(RegisterActivity$4 checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        checkCallback.activity.registering = false;
    }
}
