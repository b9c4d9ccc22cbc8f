package com.welrivan.abx.ui.good;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuyGoodsActivity$1 implements PullToRefreshBase.OnRefreshListener2<ListView> {
  final com.welrivan.abx.ui.good.BuyGoodsActivity activity;

  BuyGoodsActivity$1(com.welrivan.abx.ui.good.BuyGoodsActivity activity) {
    this.activity = activity;
  }

  @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    BuyGoodsActivity.requestPage(activity, 0);
  }

  @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    BuyGoodsActivity.requestPage(activity, activity.adapter.getCount());
  }
}
