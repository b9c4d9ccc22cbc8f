package com.welrivan.abx.ui.user;

import com.welrivan.abx.util.net.GetUserInfo;

class MyFragment$2 implements GetUserInfo.FailCallback {
	final MyFragment fragment;
	
	MyFragment$2(MyFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Failure leaves the views showing whatever they held before.
	 */
	@Override
	public void onFailure() {
	}
}
