package com.welrivan.abx.ui.experience;

import com.welrivan.abx.R;
import com.welrivan.abx.model.ExperienceModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

class ExperienceListActivity$2 implements HttpUtil.HttpCallBack {
  final com.welrivan.abx.ui.experience.ExperienceListActivity activity;
  final int startId;

  ExperienceListActivity$2(com.welrivan.abx.ui.experience.ExperienceListActivity this$0, int startId) {
    activity = this$0;
    this.startId = startId;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
    ExperienceModel model = DataUtil.fromJson2(responseString, ExperienceModel.class);
    if (null != model) {
      activity.adapter.addExperiences(model.getExList());
    }
    if (activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
    activity.loading = false;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    ToastCommom.showIconToast(activity, activity.getString(R.string.link_internet_error));
    activity.loading = false;
    if (startId == 0) {
      activity.finish();
    }
  }
}
