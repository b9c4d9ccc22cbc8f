package com.welrivan.abx.ui.publish;

import android.util.Log;

import com.welrivan.abx.R;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.util.DataUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles the create-post response. Any stat other than "0" is the new watch id, which every later
 * photo upload needs.
 */
class PublishActivity$3 extends TextHttpResponseHandler {
	final PublishActivity activity;

	PublishActivity$3(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Log.d("devlog", "onSuccess responseString:" + responseString);
		ResponseModel result = DataUtil.fromJson2(responseString, ResponseModel.class);
		if (result != null) {
			if (!result.getStat().equals("0")) {
				// 成功，传过来的是生成的id，有用
				activity.watchId = result.getStat();
				// The cover is always uploaded first. The other photos follow from the upload
				// task.
				activity.uploadPhoto(1, activity.coverPath);
			} else {
				activity.showToast(activity.getString(R.string.publish_fail));
			}
		} else {
			activity.showToast(activity.getString(R.string.publish_fail));
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.d("devlog", "onFailure responseString:" + responseString);
		// The raw response text is shown as the toast message.
		activity.showToast(responseString);
	}
}
