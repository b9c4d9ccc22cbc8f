/*
 * Shows the discovery page in a pull-to-refresh WebView and turns link taps into native screens.
 * Links starting with http open in WebViewActivity with a title chosen from the URL. Other URLs
 * are read as comma-separated commands that name an action and an id. When a page finishes loading
 * the refresh indicator stops, and the back key steps back through web history before leaving the
 * key to the host.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.WatchCommentActivity;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class H5DiscoveryFragment extends Fragment{
	
	private String tag = getClass().getSimpleName();
	WebView webView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pulltorefresh_webview, null);
		
		pullToRefreshView = (PullToRefreshWebView) view.findViewById(R.id.webview);

		webView = pullToRefreshView.getRefreshableView();
		
		webView.setWebChromeClient(new WebChromeClient());
		
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Cached resources are used whenever present, even if stale, and the network only
		// otherwise.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.setWebViewClient(new WebViewClient() {

			private MyApplication app = (MyApplication) getActivity().getApplicationContext();

			// Always returns true, so the WebView never loads a tapped link itself. Every link is
			// either routed to another screen or dropped.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    // later matches take precedence over earlier ones
                    String title = "";
                    if (url.contains("h5_watch_list.html?issort=0")) {                        
                        title = getResources().getString(R.string.hot_discover);
                    }
                    if (url.contains("h5_watch_list.html?issort=1")) {
                        title = getResources().getString(R.string.new_watch);
                    }
                    if (url.contains("new_user_list")) {
                        title = getResources().getString(R.string.new_user);
                    }
                    if (url.contains("hot_user_list.html")) {

                        title = getResources().getString(R.string.pop_user);

                    }
                    // An http link that matches none of the patterns still opens, with an empty
                    // title.
                    WebViewActivity.startActivity(getActivity(), url, title);
                	
                } else {
                	
                	// Field 0 is not read; field 1 is the action and field 2 the id. For example,
                	// "x,watch,42" launches the watch detail for id "42". Unknown actions or too
                	// few fields do nothing.
                	String[] strings = url.split(",");

                	if( (strings.length >= 3 && strings[1].equals("watch"))){
                		WatchDetailActivity.launch(getActivity(), strings[2]);
                	}
                    if( (strings.length >= 3 && strings[1].equals("user"))){
                    	Intent mIntent = new Intent(getActivity(), UserHomePageActivity.class);
                        Bundle mBundle = new Bundle();
                        mIntent.putExtras(mBundle);
                        mBundle.putString("userid", strings[2]);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }
                    // login needs only two fields because no id is used. It just shows a prompt
                    // asking the user to log in first.
                    if( (strings.length >= 2 && strings[1].equals("login"))){
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    }
                    if( (strings.length >= 3 && strings[1].equals("comment"))){
                        // Opens the comment screen for the watch id in field 2, with fixed values
                        // for the remaining arguments.
                        WatchCommentActivity.launch(getActivity(), strings[2], "", "1", "");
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

		// The start page receives the current user id as its loginid query parameter.
		webView.loadUrl("http://m.watchapp.example/new_page/android_h5/discover.html?loginid=" + Config.getUid(getActivity()));

		webView.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back goes to the previous web page when one exists. Otherwise returning false
				// leaves the key to the activity.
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

	/**
	 * Pull-to-refresh wrapper around the WebView, assigned in onCreateView and read by
	 * onPageFinished.
	 */
	PullToRefreshWebView pullToRefreshView;

}
