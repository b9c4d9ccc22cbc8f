package com.welrivan.abx.ui.publish;

import com.welrivan.abx.R;
import com.welrivan.abx.util.ViewUtil;

/**
 * Shows the upload position 1-based, e.g. uploadIndex 0 displays photo 1.
 */
class PublishActivity$4$1 implements Runnable {
	final PublishActivity$4 task;

	PublishActivity$4$1(PublishActivity$4 task) {
		this.task = task;
	}

	@Override
	public void run() {
		ViewUtil.updateProgressMessage(task.activity.getResources().getString(R.string.publish_photo_index, (task.activity.uploadIndex + 1)));
	}
}
