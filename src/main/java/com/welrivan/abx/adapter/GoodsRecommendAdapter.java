/*
 * Binds recommended-goods rows: a rounded thumbnail, the brand, a model line and the price labels,
 * and a tap opens the goods detail screen for the item's id. When a promotion price exists, both
 * prices show and the regular price is struck through; otherwise only the regular price shows.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.RecommendGoodsModel;
import com.welrivan.abx.ui.good.GoodDetailAcitiviy;

public class GoodsRecommendAdapter extends QuickAdapter<RecommendGoodsModel.Good> {
	public GoodsRecommendAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int num, BaseAdapterHelper helper, final RecommendGoodsModel.Good item) {
		helper.loadRoundedImage(R.id.good_img, "http://img.cdn.example/"+item.getItemPic()+"?imageView2/1/w/200/h/200", R.drawable.imgloading);
		helper.setText(R.id.good_brand, item.getBrand());
		helper.setText(R.id.commodity_info, "型号：" + item.getCommodityInfo());
		helper.setText(R.id.price, "￥" + item.getPrice());
		helper.setText(R.id.promotion_price, "￥" + item.getPromotionPrice());
		// Each price label is hidden when its string is null or empty. It is set visible again
		// otherwise, because a recycled row may still be hidden from an earlier item.
		if (TextUtils.isEmpty(item.getPrice())) {
			helper.getView(R.id.price).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.price).setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(item.getPromotionPrice())) {
			helper.getView(R.id.promotion_price).setVisibility(View.GONE);
			((TextView) helper.getView(R.id.price)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		} else {
			// The strike-through flag is cleared again for rows without a promotion, since views
			// are recycled.
			helper.getView(R.id.promotion_price).setVisibility(View.VISIBLE);
			((TextView) helper.getView(R.id.price)).getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		// The listener is replaced on every bind, so a recycled row opens its current item.
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodDetailAcitiviy.launch(context, item.getId());
			}
		});
	}
}
