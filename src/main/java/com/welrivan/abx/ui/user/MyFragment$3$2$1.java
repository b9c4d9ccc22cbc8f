package com.welrivan.abx.ui.user;

import com.welrivan.abx.util.HttpUtil;

import org.apache.http.Header;

class MyFragment$3$2$1 implements HttpUtil.HttpCallBack {
	final MyFragment$3$2 dialogListener;
	
	MyFragment$3$2$1(MyFragment$3$2 dialogListener) {
		this.dialogListener = dialogListener;
	}
	/**
	 * The response of the token delete call is ignored either way.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {

	}

	@Override
	public void onFailure(int eCode, Header[] headers, String responseString, Throwable throwable) {

	}
}
