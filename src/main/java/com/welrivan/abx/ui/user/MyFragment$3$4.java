package com.welrivan.abx.ui.user;

import android.content.DialogInterface;

class MyFragment$3$4 implements DialogInterface.OnClickListener {
	final MyFragment$3 listener;
	
	MyFragment$3$4(MyFragment$3 listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel only closes the dialog.
		dialog.dismiss();
	}
}
