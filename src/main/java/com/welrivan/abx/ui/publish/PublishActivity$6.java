package com.welrivan.abx.ui.publish;

import com.welrivan.abx.util.ViewUtil;
import com.welrivan.abx.view.ToastCommom;

/**
 * Shows the message and hides progress. This is used for failed publish and failed photo uploads.
 */
class PublishActivity$6 implements Runnable {
	final PublishActivity activity;
	final String message;

	PublishActivity$6(PublishActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		ToastCommom.showIconToast(activity, message);
		ViewUtil.dismissProgress();
	}
}
