package com.welrivan.abx.ui.watchbox;

import android.util.Log;

import com.welrivan.abx.R;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the new box id from the reply; "0" means the create failed.
 */
class CreatWatchBoxActivity$2 extends TextHttpResponseHandler {
    final CreatWatchBoxActivity activity;

    CreatWatchBoxActivity$2(CreatWatchBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("searchSeries", "onSuccess responseString:" + responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString);

            // A reply without "boxid" throws, and the screen just stays open.
            activity.boxId = jsonObject.getString("boxid");

            if (!activity.boxId.equals("0")) {
                // Closing and the final toasts all happen in the upload step.
                activity.uploadCover(activity.coverPath);
            } else {
                ToastCommom.showIconToast(activity,
                        activity.getResources().getString(R.string.watch_box_creat_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("searchSeries", "onFailure responseString:" + responseString);
        ToastCommom.showToast(activity, activity.getResources().getString(R.string.watch_box_creat_fail));
    }
}
