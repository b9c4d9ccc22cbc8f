/*
 * A ProgressDialog with a one-call helper that builds, configures and shows it.
 */
package com.welrivan.abx.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class PublicProcessDialog extends ProgressDialog implements View.OnTouchListener {

    public PublicProcessDialog(Context context) {
        super(context);
    }

    /**
     * Style 0 is ProgressDialog.STYLE_SPINNER; the dialog is returned already showing, so the
     * caller can dismiss it later.
     */
    public static PublicProcessDialog showDialog(Context context, String message) {
        PublicProcessDialog dialog = new PublicProcessDialog(context);
        dialog.setProgressStyle(0);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.show();
        return dialog;
    }

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}
}
