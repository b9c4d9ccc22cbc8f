/*
 * Fills each goods row from a Goods item: a thumbnail from the image host with a loading
 * placeholder, plus the commodity name, series name and movement.
 */
package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.R;
import com.welrivan.abx.model.Goods;

public class GoodsAdapter extends QuickAdapter<Goods> {
	public GoodsAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void convert(int num, BaseAdapterHelper helper, Goods item) {
		helper.loadImageWithPlaceholder(R.id.GoodImg,
				"http://img.cdn.example/" + item.getItemPic()
						+ "?imageView2/1/w/200/h/200",
				R.drawable.imgloading);
		helper.setText(R.id.GoodName, item.getCommodityName());
		helper.setText(R.id.SeriesName, item.getSeriesName());
		helper.setText(R.id.Movement, item.getMovement());
	}
}
