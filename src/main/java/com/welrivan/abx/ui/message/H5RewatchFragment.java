package com.welrivan.abx.ui.message;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.net.UpdateNoticeStat;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 *   消息中的recommend
 *   h5页面
 */
public class H5RewatchFragment extends Fragment {
	
	PullToRefreshWebView pullRefreshWebView;
	WebView webView;
	
	private String tag = getClass().getSimpleName();

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View child = inflater.inflate(R.layout.fragment_pulltorefresh_webview, null);
		pullRefreshWebView = (PullToRefreshWebView)child.findViewById(R.id.webview);
		webView = pullRefreshWebView.getRefreshableView();
        //webview
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient(){

            private MyApplication app=(MyApplication)getActivity().getApplicationContext();
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("http") && url.contains("rewatch_detail")) {
                    WebViewActivity.startActivity(getActivity(), url,getResources().getString(R.string.rewatch_detail));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pullRefreshWebView.onRefreshComplete();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        //请求
        String url = "http://m.watchapp.example/new_page/android_h5/message_list_rewatch.html" + "?loginid=" + Config.getUid(getActivity());
        webView.loadUrl(url);
        //返回按钮
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {  //表示按返回键
                        if (webView.canGoBack()) {
                            webView.goBack();  //后退
                            return true;
                        }
                    }

                }
                return false;
            }
        });
		return child;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			MainActivity activity = (MainActivity)getActivity();
			if(activity.getMessageFragment().rewatchCount > 0) {
				UpdateNoticeStat.update(getActivity(), "4", Config.getUid(getActivity()));
				((MainActivity)getActivity()).getMessageFragment().rewatchCount=0;
				activity.updateBadges();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

}
