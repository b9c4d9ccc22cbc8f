/*
 * Hosts an in-app browser screen that loads one URL passed in the launch Intent and shows the
 * given title in the nav bar. The screen is set up in three steps: initView sets the layout,
 * initData wires the nav bar and configures the WebView, and initLoad loads the URL. initLoad
 * depends on the webView field that initData assigns. Any link that does not start with "http" is
 * split on commas and sent to a native screen, or it is consumed without loading.
 */
package com.welrivan.abx.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.user.UserHomePageActivity;

/**
 * In-app browser: shows one page under a title. http links open in the same view; other links
 * are the pages' app commands ("x,watch,<id>", "x,user,<id>", "x,login", "x,comment,<id>"), handled
 * as the H5 tabs handle them.
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;

    /**
     * Both values travel as Intent extras under the keys "url" and "title". initData and initLoad
     * read them back under the same keys.
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.nav_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.nav_back).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webview);
        // A plain WebChromeClient is set so that the page's JavaScript dialogs and progress events
        // have a handler.
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even a stale one. The network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix check also matches "https". Returning false lets the WebView load the
                // link itself.
                if (url.startsWith("http")) {
                    return false;
                }
                String[] strings = url.split(",");
                // A link with no comma has no command word, so it is swallowed without loading.
                if (strings.length < 2) {
                    return true;
                }
                // The checks are separate ifs rather than else-ifs, but strings[1] can match only
                // one word. Only "login" needs no id, so it is the one check without a length
                // guard. For example, "x,watch,42" gives three parts and opens the watch page for
                // id "42".
                if (strings.length > 2 && strings[1].equals("watch")) {
                    WatchDetailActivity.launch(WebViewActivity.this, strings[2]);
                }
                if (strings.length > 2 && strings[1].equals("user")) {
                    UserHomePageActivity.start(WebViewActivity.this, strings[2]);
                }
                if (strings[1].equals("login")) {
                    Toast.makeText(WebViewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                if (strings.length > 2 && strings[1].equals("comment")) {
                    WatchCommentActivity.launch(WebViewActivity.this, strings[2], "", "1", "");
                }
                // Every non-http link is consumed, matched or not, so the WebView never tries to
                // load a custom scheme.
                return true;
            }
        });
    }

    @Override
    protected void initLoad() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_back) {
            finish();
        }
    }

    /**
     * Back goes through the page history first and closes the screen when none is left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Returning true consumes the key, so the activity stays open while the page history
            // moves back.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
