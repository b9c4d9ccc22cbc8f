package com.welrivan.abx.ui.good;

import com.welrivan.abx.R;
import com.welrivan.abx.model.BuyGoodsList;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;

import java.text.MessageFormat;

import org.apache.http.Header;

class BuyGoodsActivity$2 implements HttpUtil.HttpCallBack {
  final com.welrivan.abx.ui.good.BuyGoodsActivity activity;

  BuyGoodsActivity$2(com.welrivan.abx.ui.good.BuyGoodsActivity this$0) {
    activity = this$0;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
    BuyGoodsList model = DataUtil.fromJson2(responseString, BuyGoodsList.class);
    if (null != model) {
      activity.adapter.addAll(model.getBuyGoods());
      activity.numText.setText(MessageFormat.format(activity.getString(R.string.buy_goods_num), model.getNum() + ""));
    }
    activity.listView.onRefreshComplete();
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    activity.listView.onRefreshComplete();
  }
}
