package com.welrivan.abx.ui.message;

import android.view.View;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.BaseActivity;

/**
 * 我的消息：在一个页面里显示消息的四个标签（MyMessageFragment）。
 */
public class MyMessageActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_message);
    }

    @Override
    protected void initData() {
        findViewById(R.id.nav_back).setOnClickListener(this);
        if (getSupportFragmentManager().findFragmentById(R.id.my_message_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.my_message_container, new MyMessageFragment())
                    .commit();
        }
    }

    @Override
    protected void initLoad() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
        }
    }
}
