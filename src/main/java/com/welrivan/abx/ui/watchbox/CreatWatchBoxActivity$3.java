package com.welrivan.abx.ui.watchbox;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Uploads the cover to the new box, shows the result and closes the screen.
 */
class CreatWatchBoxActivity$3 implements Runnable {
    final CreatWatchBoxActivity activity;
    final String path;

    CreatWatchBoxActivity$3(CreatWatchBoxActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Prepares a Looper because the toasts are shown from this background thread.
        Looper.prepare();
        // If no cover was picked, nothing is uploaded; the screen still closes.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);

            try {
                String responseString = HttpUtil.uploadFile("http://api.example//www/Interface/UpdateBoxImg.aspx?userid=" + Config.getUid(activity) + "&boxid=" + activity.boxId, file, null, null);

                Log.d("jordan", "uploadPhotoFile onSuccess responseString:" + responseString);

                ResponseModel responseModel = DataUtil.fromJson2(responseString, ResponseModel.class);

                if (responseModel != null) {
                    if (responseModel.getStat().equals("0")) {
                        ToastCommom.showIconToast(activity,
                                activity.getString(R.string.watch_box_cover_update_fail));
                    } else {
                        ToastCommom.showToast(activity, activity.getString(R.string.watch_box_creat_success));
                    }
                }

            } catch (ClientProtocolException e) {
                ToastCommom.showIconToast(activity,
                        activity.getString(R.string.watch_box_cover_update_fail));
                e.printStackTrace();
            } catch (IOException e) {
                ToastCommom.showIconToast(activity,
                        activity.getString(R.string.watch_box_cover_update_fail));
                e.printStackTrace();
            } finally {
                // Always returns RESULT_CANCELED, even on success; the list screen reloads on any
                // result.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        } else {
            ToastCommom.showToast(activity, activity.getString(R.string.watch_box_creat_success));
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
