package com.welrivan.abx.ui.good;

import com.welrivan.abx.domain.GoodsInfoModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;

import org.apache.http.Header;

class FavGoodUserListActivity$1 implements HttpUtil.HttpCallBack {
  final com.welrivan.abx.ui.good.FavGoodUserListActivity activity;

  FavGoodUserListActivity$1(com.welrivan.abx.ui.good.FavGoodUserListActivity this$0) {
    activity = this$0;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
    activity.goodsInfo = DataUtil.fromJson2(responseString, GoodsInfoModel.class);
    if (null != activity.goodsInfo) {
      activity.adapter.addUsers(activity.buildUserList());
      activity.adapter.notifyDataSetChanged();
    }
    if (activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    if (activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
  }
}
