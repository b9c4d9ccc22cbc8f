package com.welrivan.abx.ui.good;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BuyGoodsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.good.BuyGoodsActivity target, Object source) {
    target.listView = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    finder.findRequiredView(source, R.id.nav_back, "method 'Back'")
      .setOnClickListener(
        new BuyGoodsActivity$$ViewInjector$1(target));
  }

  public static void reset(com.welrivan.abx.ui.good.BuyGoodsActivity target) {
    target.listView = null;
  }
}
