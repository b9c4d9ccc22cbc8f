/*
 * Shows a brand's introduction text. onCreateView inflates the layout and caches five text views,
 * and bindBrand later fills them from the brand held by the hosting BrandDetailActivity. bindBrand
 * writes to those cached views, so it must run only after onCreateView.
 */
package com.welrivan.abx.ui.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.BrandDetailModel;

/**
 * 品牌介绍Fragment
 */

public class BrandIntroductionFrangment extends Fragment {

    private TextView profileText;
    private TextView infoText;
    private TextView historyText;
    private TextView levelText;
    private TextView countryText;

    private BrandDetailModel.Brand brand;

    public BrandIntroductionFrangment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here; the returned view is what
        // gets attached.
        View view = inflater.inflate(R.layout.fragment_brand_introduction, null);
        profileText = (TextView) view.findViewById(R.id.brand_profile);
        infoText = (TextView) view.findViewById(R.id.brand_info);
        historyText = (TextView) view.findViewById(R.id.brand_history);
        countryText = (TextView) view.findViewById(R.id.brand_country);
        levelText = (TextView) view.findViewById(R.id.brand_level);
        return view ;
    }

    public void bindBrand () {
        // Re-reads the brand from the activity on every call; a null brand leaves the text the
        // views already show.
        brand = ((BrandDetailActivity)getActivity()).getBrand();
        if (brand != null )
        {
            profileText.setText(brand.getProfile());
            infoText.setText(brand.getBrandInfo());
            // Each "$" in the history text becomes a line break, so "A$B" is shown as two lines.
            historyText.setText(brand.getBrandHistory().replace("$", "\n"));
            levelText.setText(brand.getLevel());
            countryText.setText(brand.getCountry());
        }
    }
}
