package com.welrivan.abx.ui.publish;

import android.util.Log;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Uploads one image file for watchId, then chains the next upload or finishes the publish.
 */
class PublishActivity$4 implements Runnable {

	final String path;
	final int coverFlag;
	final PublishActivity activity;

	PublishActivity$4(PublishActivity activity, String path, int coverFlag) {
		this.activity = activity;
		this.path = path;
		this.coverFlag = coverFlag;
	}

	@Override
	public void run() {
		File imageFile = new File(path);
		try {
			String result = HttpUtil.uploadFile("http://m.watchservice.example//www/Interface/UpdateMyWatchImg.aspx?userid=" + Config.getUid(activity) + "&mywatchid=" +  activity.watchId + "&Iscover=" + coverFlag, imageFile, null, null);
			Log.d("devlog", "uploadPhotoFile onSuccess responseString:" + result);
			ResponseModel data = DataUtil.fromJson2(result, ResponseModel.class);
			if (data != null) {
				if (data.getStat().equals("0")) {
					// On a failed upload the index steps back by one, but never below 0.
					activity.uploadIndex = (activity.uploadIndex > 0) ? activity.uploadIndex - 1 : 0;
					activity.showToast(activity.getString(R.string.publish_photo_fail));
				} else {
					// With no extra photos, a successful cover upload completes the publish.
					if (activity.uploadTotal <= 0) {
						activity.onPublishSuccess();
						return;
					}
					activity.runOnUiThread(new PublishActivity$4$1(this));
					// 逐张上传剩余照片
					if (activity.uploadIndex < activity.uploadTotal) {
						// The path is read at the current index before the increment, so indexes 0
						// through uploadTotal-1 are each uploaded once.
						activity.uploadPhoto(0, activity.photoPaths.get(activity.uploadIndex));
						activity.uploadIndex++;
					} else {
						// 上传完成
						activity.onPublishSuccess();
					}
				}
			} else {
				activity.showToast(activity.getString(R.string.publish_photo_fail));
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			activity.showToast(activity.getString(R.string.publish_photo_fail));
		} catch (IOException e) {
			e.printStackTrace();
			activity.showToast(activity.getString(R.string.publish_photo_fail));
		}
	}
}
