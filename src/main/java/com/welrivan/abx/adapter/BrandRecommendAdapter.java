package com.welrivan.abx.adapter;

import android.content.Context;

import com.welrivan.abx.R;
import com.welrivan.abx.model.BrandRecommendModel;
import com.umeng.analytics.MobclickAgent;

public class BrandRecommendAdapter extends QuickAdapter<BrandRecommendModel.Brand> {

    public BrandRecommendAdapter(final Context context, final int layoutResId) {
        super(context, layoutResId);
        MobclickAgent.onEvent(context, "从选表进入品牌主页");
        MobclickAgent.onEvent(context, "");
    }

    @Override
    protected void convert(final int position, final BaseAdapterHelper helper, final BrandRecommendModel.Brand item) {
        helper.loadImageWithPlaceholder(R.id.brand_recommend_img, "" + item.getBrandLogo() + "?imageView2/1/w/200/h/100", R.drawable.imgloading)
        .getConvertView().setOnClickListener(new BrandRecommendAdapter$1(this, item));
    }
}
