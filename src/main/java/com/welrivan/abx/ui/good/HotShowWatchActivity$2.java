package com.welrivan.abx.ui.good;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.ShowWatchList;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

class HotShowWatchActivity$2 implements HttpUtil.HttpCallBack {
  final com.welrivan.abx.ui.good.HotShowWatchActivity activity;
  final int startId;

  HotShowWatchActivity$2(com.welrivan.abx.ui.good.HotShowWatchActivity this$0, int i) {
    activity = this$0;
    startId = i;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
    ShowWatchList model = DataUtil.fromJson2(responseString, ShowWatchList.class);
    if (model.getHotShowWatch().size() == 0) {
      if (0 != activity.adapter.getCount()) {
        ToastCommom.showToast(activity.context3, activity.getResources().getString(R.string.is_end));
      }
      activity.gridView.onRefreshComplete();
    } else {
      if (0 == startId) {
        activity.adapter.clearWatches();
      }
      activity.adapter.addWatches(model.getHotShowWatch());
      activity.adapter.notifyDataSetChanged();
    }
    activity.gridView.onRefreshComplete();
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    Toast.makeText(activity.context3, activity.getString(R.string.link_internet_error),
        Toast.LENGTH_LONG).show();
    activity.gridView.onRefreshComplete();
  }
}
