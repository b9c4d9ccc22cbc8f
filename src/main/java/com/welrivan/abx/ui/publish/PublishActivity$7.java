package com.welrivan.abx.ui.publish;

import android.content.DialogInterface;

/**
 * Confirm button of the back-key exit dialog. It closes the dialog and finishes the screen.
 */
class PublishActivity$7 implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishActivity$7(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
