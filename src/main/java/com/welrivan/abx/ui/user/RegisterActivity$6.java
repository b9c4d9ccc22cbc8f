package com.welrivan.abx.ui.user;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.util.net.Add_Usertoken;
import com.welrivan.abx.util.net.RegisterAction;
import com.igexin.sdk.PushManager;

class RegisterActivity$6 implements RegisterAction.SuccessCallback {
    final RegisterActivity activity;

    RegisterActivity$6(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String uid) {
        Config.setUid(this.activity, uid);
        Add_Usertoken.send(this.activity, PushManager.getInstance().getClientid(this.activity));
        Toast.makeText(this.activity, "注册成功", 1).show();
        this.activity.openIntent(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
        View view = this.activity.getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // chat account is derived from the user id
        this.activity.account = "dida" + Config.getUid(this.activity);
        this.activity.password = "<EASEMOB_PASSWORD>";
        EMChatManager.getInstance().login(this.activity.account, this.activity.password, new RegisterActivity$6$1(this));
    }
}
