package com.welrivan.abx.adapter;

import android.view.View;

import com.welrivan.abx.model.BrandRecommendModel;
import com.welrivan.abx.ui.brand.BrandDetailActivity;

class BrandRecommendAdapter$1 implements View.OnClickListener
{
    final BrandRecommendAdapter adapter;
    final BrandRecommendModel.Brand brand;

    BrandRecommendAdapter$1(final BrandRecommendAdapter adapter, final BrandRecommendModel.Brand brand) {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View view)
    {
        BrandDetailActivity.start(adapter.context, brand.getBrandId());
    }
}
