package com.welrivan.abx.ui.index;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.RecommendGoodsModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;

import org.apache.http.Header;

/**
 * Discount-grid response; same rules as the goods grid, applied to discountAdapter.
 */
class RecommendlListFragment$7 implements HttpUtil.HttpCallBack {
   final RecommendlListFragment fragment;
   final int startId;

   RecommendlListFragment$7(RecommendlListFragment fragment, int startId) {
      this.fragment = fragment;
      this.startId = startId;
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      RecommendGoodsModel model2 = DataUtil.fromJson2(response, RecommendGoodsModel.class);
      // startId 0 is a fresh load, so old items go before the new ones are added.
      if(this.startId == 0) {
         this.fragment.discountAdapter.clear();
      }

      if(model2 != null) {
         if(model2.getGoods() != null) {
            this.fragment.discountAdapter.addAll(model2.getGoods());
         }

         // 没有数据了
         if(this.fragment.discountAdapter.getCount() == 0 && this.startId != 0) {
            ToastCommom.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.is_end));
         }
      }

      this.fragment.discountLoaded = true;
      this.fragment.finishRefreshIfLoaded();
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
      // Marking discount done on failure lets finishRefreshIfLoaded still close the refresh.
      ToastCommom.showIconToast(this.fragment.getActivity(), this.fragment.getString(R.string.link_internet_error));
      this.fragment.discountLoaded = true;
      this.fragment.finishRefreshIfLoaded();
   }
}
