/*
 * Grid of recommended brand logos. Each cell loads a sized logo behind a loading placeholder and
 * opens that brand's detail screen when tapped. Building the adapter also logs analytics events.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;

import com.welrivan.abx.R;
import com.welrivan.abx.model.BrandRecommendModel;
import com.umeng.analytics.MobclickAgent;
import com.welrivan.abx.ui.brand.BrandDetailActivity;

public class BrandRecommendAdapter extends QuickAdapter<BrandRecommendModel.Brand> {

    public BrandRecommendAdapter(final Context context, final int layoutResId) {
        super(context, layoutResId);
        // These events fire once each time the adapter is built, not on each tap.
        MobclickAgent.onEvent(context, "从选表进入品牌主页");
        MobclickAgent.onEvent(context, "");
    }

    @Override
    protected void convert(final int position, final BaseAdapterHelper helper, final BrandRecommendModel.Brand item) {
        // The URL suffix carries width 200 and height 100 for the image server. The click listener
        // is set again on every bind, so a recycled cell opens the brand it now shows.
        helper.loadImageWithPlaceholder(R.id.brand_recommend_img, "" + item.getBrandLogo() + "?imageView2/1/w/200/h/100", R.drawable.imgloading)
        .getConvertView().setOnClickListener(new BrandClickListener(this, item));
    }

    static class BrandClickListener implements View.OnClickListener
    {
        final BrandRecommendAdapter adapter;
        final BrandRecommendModel.Brand brand;

        BrandClickListener(final BrandRecommendAdapter adapter, final BrandRecommendModel.Brand brand) {
            this.adapter = adapter;
            this.brand = brand;
        }

        @Override
        public void onClick(View view)
        {
            BrandDetailActivity.start(adapter.context, brand.getBrandId());
        }
    }
}
