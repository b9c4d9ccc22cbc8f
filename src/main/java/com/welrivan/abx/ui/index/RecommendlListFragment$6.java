package com.welrivan.abx.ui.index;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.RecommendGoodsModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

/**
 * Goods-grid response for one page. startId 0 replaces the list; any other value adds to it.
 */
class RecommendlListFragment$6 implements HttpUtil.HttpCallBack {
   final RecommendlListFragment fragment;
   final int startId;

   RecommendlListFragment$6(RecommendlListFragment fragment, int startId) {
      this.fragment = fragment;
      this.startId = startId;
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      RecommendGoodsModel model2 = DataUtil.fromJson2(response, RecommendGoodsModel.class);
      if(this.startId == 0) {
         // Clearing happens before the null check, so a bad first-page response leaves the grid
         // empty.
         this.fragment.goodsAdapter.clear();
      }

      if(model2 != null) {
         if(model2.getGoods() != null) {
            this.fragment.goodsAdapter.addAll(model2.getGoods());
         }

         // 没有数据了
         if(this.fragment.goodsAdapter.getCount() == 0 && this.startId != 0) {
            ToastCommom.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.is_end));
         }
      }

      this.fragment.goodsLoaded = true;
      this.fragment.finishRefreshIfLoaded();
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      // It still reports done, so a network error does not block the refresh from ending.
      ToastCommom.showIconToast(this.fragment.getActivity(), this.fragment.getString(R.string.link_internet_error));
      this.fragment.goodsLoaded = true;
      this.fragment.finishRefreshIfLoaded();
   }
}
