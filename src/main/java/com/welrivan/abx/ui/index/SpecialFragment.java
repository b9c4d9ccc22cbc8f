/*
 * Hosts a pull-to-refresh WebView that loads one fixed page with JavaScript enabled and
 * cache-first loading. Every link the page opens is intercepted. http and https links open in
 * WebViewActivity with a title chosen from the URL, and comma-separated links open a watch detail
 * or a user's home page. The Back key steps through the WebView's history before leaving.
 */
package com.welrivan.abx.ui.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class SpecialFragment extends Fragment{
    private String className = getClass().getSimpleName();
    WebView webView;
    PullToRefreshWebView pullToRefreshWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pulltorefresh_webview, null);
        pullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.webview);
        webView = pullToRefreshWebView.getRefreshableView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even if it is stale; the network is used only
        // on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {

            private MyApplication app;
            {
                // The instance initializer runs when this client is created inside onCreateView,
                // so the fragment must already be attached to an activity.
                app = (MyApplication) SpecialFragment.this.getActivity().getApplicationContext();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix test also matches https. When both substrings occur, the later check
                // wins: "…flash_buy_ios…flash_buy_pass…" gets the flash_buy_pass title.
                if (url.startsWith("http")) {
                    String title = "";
                    if (url.contains("flash_buy_ios")) {
                        title = SpecialFragment.this.getResources().getString(R.string.specical_watch);
                    }

                    if (url.contains("flash_buy_pass")) {
                        title = SpecialFragment.this.getResources().getString(R.string.flash_buy_pass);
                    }

                    WebViewActivity.startActivity(SpecialFragment.this.getActivity(), url, title);
                } else {
                    // Non-http URLs are expected in the form "x,watch,<id>" or "x,user,<id>";
                    // URLs with fewer than three parts are ignored.
                    String[] param = url.split(",");
                    if (param.length >= 3 && param[1].equals("watch")) {
                        WatchDetailActivity.launch(SpecialFragment.this.getActivity(), param[2]);
                    }
                    if (param.length >= 3 && param[1].equals("user")) {
                        Intent intent = new Intent(SpecialFragment.this.getActivity(), UserHomePageActivity.class);
                        Bundle bundle = new Bundle();
                        // Intent.putExtras copies the bundle's contents at call time, so only the
                        // second call, after userid is set, carries the id.
                        intent.putExtras(bundle);
                        bundle.putString("userid", param[2]);
                        intent.putExtras(bundle);
                        SpecialFragment.this.startActivity(intent);
                    }
                }
                // Returning true for every URL means the WebView itself never navigates away from
                // its loaded page.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the pull-to-refresh indicator once any page load finishes.
                pullToRefreshWebView.onRefreshComplete();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

        });
        webView.loadUrl("http://m.shop.example//new_page/flash_buy_enter_app.html");
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The Back key is consumed only on key-down while the WebView has history;
                // returning false otherwise lets the activity handle Back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        return view;
}
}
