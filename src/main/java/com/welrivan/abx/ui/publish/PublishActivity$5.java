package com.welrivan.abx.ui.publish;

import com.welrivan.abx.R;
import com.welrivan.abx.event.DesoryEvent;
import com.welrivan.abx.util.ViewUtil;
import com.welrivan.abx.view.ToastCommom;

import de.greenrobot.event.EventBus;

/**
 * Success path on the UI thread: toast, hide progress, post DesoryEvent, then close the screen.
 */
class PublishActivity$5 implements Runnable {
	final PublishActivity activity;

	PublishActivity$5(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastCommom.showToast(activity, activity.getResources().getString(R.string.publish_success));
		ViewUtil.dismissProgress();
		EventBus.getDefault().post(new DesoryEvent());
		activity.finish();
	}
}
