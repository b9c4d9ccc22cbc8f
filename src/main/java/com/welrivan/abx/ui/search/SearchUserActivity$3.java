package com.welrivan.abx.ui.search;

import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.model.ListUserItem;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;

import org.apache.http.Header;

class SearchUserActivity$3 implements HttpUtil.HttpCallBack {
SearchUserActivity$3(SearchUserActivity activity) {
  this.activity = activity;
}

@Override
public void onSuccess(int statusCode, Header[] headers, String response) {
  Gson gson = new Gson();
  // The whole response is parsed as one ListUserItem holding the total count and this page of
  // users.
  ListUserItem listUserItem = gson.fromJson(response, ListUserItem.class);
  if (activity.userAdapter != null) {
    // startId is 0 only for a fresh search, so the count header is rewritten and old rows dropped;
    // later pages append instead.
    if (activity.startId == 0) {
      activity.resultCountView.setText("有 " + listUserItem.getNum() + "个结果");
      activity.userAdapter.clear();
    }
    activity.userAdapter.addUsers(listUserItem.getUserList());
    activity.userAdapter.notifyDataSetChanged();
    // Pages advance in steps of 10, so the second request asks from startid 10, the third from 20.
    activity.startId += 10;
    activity.refreshList.onRefreshComplete();
    // An empty page means nothing more to load; startId has still moved on by 10.
    if (listUserItem.getUserList().size() == 0) {
      Toast.makeText(activity, "已经加载完了", Toast.LENGTH_SHORT).show();
    }
  }
}

@Override
public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
  // On a failed later page the offset is reset to the number of rows already shown, so the next
  // pull resumes after them; a failed fresh search keeps startId at 0.
  if (activity.startId != 0) {
    activity.startId = activity.userAdapter.getCount();
  }
  ToastCommom.showIconToast(activity, activity.getResources().getString(R.string.link_internet_error));
  activity.refreshList.onRefreshComplete();
}

final SearchUserActivity activity;
}
