package com.welrivan.abx.ui.publish;

import android.content.DialogInterface;

/**
 * Confirm button of the exit dialog. It closes the dialog and finishes the screen, dropping the
 * unsent post.
 */
class PublishActivity$1 implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishActivity$1(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
