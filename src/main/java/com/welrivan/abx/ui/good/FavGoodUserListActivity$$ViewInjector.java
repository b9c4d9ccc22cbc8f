package com.welrivan.abx.ui.good;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class FavGoodUserListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.good.FavGoodUserListActivity target, Object source) {
    finder.findRequiredView(source, R.id.nav_back, "method 'Back'")
      .setOnClickListener(
        new FavGoodUserListActivity$$ViewInjector$1(target));
  }

  public static void reset(com.welrivan.abx.ui.good.FavGoodUserListActivity target) {
  }
}
