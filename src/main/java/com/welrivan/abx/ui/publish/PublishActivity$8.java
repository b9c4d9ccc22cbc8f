package com.welrivan.abx.ui.publish;

import android.content.DialogInterface;

/**
 * Cancel button of the back-key exit dialog. It closes only the dialog.
 */
class PublishActivity$8 implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishActivity$8(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
