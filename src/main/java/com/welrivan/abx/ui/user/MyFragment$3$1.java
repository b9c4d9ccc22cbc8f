package com.welrivan.abx.ui.user;

import android.content.DialogInterface;

class MyFragment$3$1 implements DialogInterface.OnClickListener {
	final MyFragment$3 listener;

	MyFragment$3$1(MyFragment$3 listener) {
		this.listener = listener;
	}
	/**
	 * Cancel button: nothing to do; the dialog closes on its own.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
