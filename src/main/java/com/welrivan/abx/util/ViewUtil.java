package com.welrivan.abx.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app: shown with a message, updated while work goes on, and
 * dismissed when it ends.
 */
public class ViewUtil {

    /**
     * This static reference holds the dialog's Context until dismissProgress clears it.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Context c, String msg) {
        // Any dialog already showing is dismissed first, so at most one exists.
        dismissProgress();
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage(msg);
        // The dialog cannot be cancelled, so only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void showProgress(Context c, int msgRes) {
        showProgress(c, c.getString(msgRes));
    }

    public static void updateProgressMessage(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
