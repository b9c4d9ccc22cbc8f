package com.welrivan.abx.ui.index;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Only pull-down from the start is handled; the pull-up callback b is left empty.
 */
class RecommendlListFragment$2 implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
   final RecommendlListFragment fragment;

   RecommendlListFragment$2(RecommendlListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
      // Sends the same three requests as the first load, starting every list again from startid 0.
      this.fragment.loadLoopimg();
      this.fragment.loadGoods(0);
      this.fragment.loadDiscount(0);
      this.fragment.discountLoaded = false;
      this.fragment.goodsLoaded = false;
      this.fragment.loopimgLoaded = false;
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
   }
}
