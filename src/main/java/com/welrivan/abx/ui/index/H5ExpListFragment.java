/*
 * Shows the experience list page in a pull-to-refresh WebView with JavaScript on and cache-first
 * loading. Taps on http links whose URL contains exp_detail open in WebViewActivity under the exp
 * title. Every other link is swallowed, because the URL override always returns true. When a page
 * finishes loading the refresh indicator stops, and the back key walks web history first.
 */
package com.welrivan.abx.ui.index;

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
import com.welrivan.abx.ui.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class H5ExpListFragment extends Fragment{
	
	private String tag = getClass().getSimpleName();
	WebView webView;
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi"})
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pulltorefresh_webview, null);
		
		pullToRefreshView = (PullToRefreshWebView) view.findViewById(R.id.webview);

		webView = pullToRefreshView.getRefreshableView();
		
		webView.setWebChromeClient(new WebChromeClient());
		
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.setWebViewClient(new WebViewClient() {

			private MyApplication app = (MyApplication) getActivity().getApplicationContext();

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any link that is not an http exp_detail URL is neither opened elsewhere nor
				// loaded here.
				if (url.startsWith("http")) {
					if (url.contains("exp_detail")){
						WebViewActivity.startActivity(getActivity(), url, getResources().getString(R.string.exp));
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Stops the pull-to-refresh indicator once any page finishes loading.
				pullToRefreshView.onRefreshComplete();
				super.onPageFinished(view, url);
				
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			}

		});

		webView.loadUrl("http://m.watchapp.example/new_page/android_h5/exp/exp_list.html");

		webView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes back only when there is web history to go back through; otherwise the
				// activity handles it.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_BACK)) {
					if (webView.canGoBack()) {
						webView.goBack();
						return true;
					}

				}
				return false;
			}
		});

		return view;
	}

	PullToRefreshWebView pullToRefreshView;
}
