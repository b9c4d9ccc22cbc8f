package com.welrivan.abx.ui.index;

import com.welrivan.abx.domain.LoopimgModel;
import com.welrivan.abx.util.HttpUtil;
import com.google.gson.Gson;

import org.apache.http.Header;

/**
 * Banner response. Fills the adapter as [last, all…, first] so swiping past either end lands on a
 * copy.
 */
class RecommendlListFragment$5 implements HttpUtil.HttpCallBack {
   final RecommendlListFragment fragment;

   RecommendlListFragment$5(RecommendlListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      Gson gson = new Gson();
      LoopimgModel model = gson.fromJson(response, LoopimgModel.class);
      if (model == null || model.getLoopimg() == null || model.getLoopimg().size() == 0) {
         this.fragment.loopimgLoaded = true;
         this.fragment.finishRefreshIfLoaded();
         return;
      }
      this.fragment.loopimgAdapter.clear();
      // The Loopimg list is non-empty here, so the last index is valid.
      this.fragment.loopimgAdapter.addLoopimg(model.getLoopimg().get(model.getLoopimg().size() - 1));
      this.fragment.loopimgAdapter.addLoopimgs(model.getLoopimg());
      this.fragment.loopimgAdapter.addLoopimg(model.getLoopimg().get(0));
      this.fragment.loopimgAdapter.notifyDataSetChanged();
      // Slot 1 is the first real image, since slot 0 holds a copy of the last one.
      this.fragment.viewPager.setCurrentItem(1, false);
      this.fragment.pageCount = model.getLoopimg().size();
      this.fragment.pointLayout.removeAllViews();

      for(int i = 0; i < this.fragment.pageCount; ++i) {
         this.fragment.addIndicatorPoint(i);
      }

      this.fragment.loopimgLoaded = true;
      this.fragment.finishRefreshIfLoaded();
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      // A failed load still counts as done, or the pull-to-refresh would never end.
      this.fragment.loopimgLoaded = true;
      this.fragment.finishRefreshIfLoaded();
   }
}
