package com.welrivan.abx.ui.good;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BuyGoodsActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final com.welrivan.abx.ui.good.BuyGoodsActivity activity;

  BuyGoodsActivity$$ViewInjector$1(com.welrivan.abx.ui.good.BuyGoodsActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onBack();
  }
}
