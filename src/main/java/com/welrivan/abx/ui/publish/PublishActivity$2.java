package com.welrivan.abx.ui.publish;

import android.content.DialogInterface;

/**
 * Cancel button of the exit dialog. It closes only the dialog, and the screen stays open.
 */
class PublishActivity$2 implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishActivity$2(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
