/*
 * Sends a broadcast asking MainActivity to switch to tab 3 and finishes at once, so no screen of
 * its own is ever shown.
 */
package com.welrivan.abx.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 我的消息：切到主界面的消息tab。MyMessageFragment 的子页面把宿主当作 MainActivity（未读数、小红点），
 * 所以消息只在 MainActivity 里显示。
 */
public class MyMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever receives the "MainActivity.changeTab" action reads the tab index from the "Tab"
        // extra.
        sendBroadcast(new Intent("MainActivity.changeTab").putExtra("Tab", 3));
        finish();
    }
}
