/*
 * Binds the view fields of BrandDetailActivity to the views of its layout, and clears them again.
 * inject looks up each id through the given ButterKnife finder on the source object and stores the
 * result. The result is cast to ImageView, TextView, LinearLayout or PullToRefreshScrollView where
 * the field has that type, and is stored as a plain View otherwise. reset sets the same 29 fields
 * back to null, so the two methods must be kept in step whenever a field is added to the activity
 * or removed from it.
 */
package com.welrivan.abx.ui.brand;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class BrandDetailActivity$$ViewInjector
{
    /**
     * Every lookup goes through findRequiredView, so an id missing from the layout stops injection
     * with an error that names the field given in the quoted description. The activity's layout
     * must therefore contain all of these ids before this runs. Fields are filled in the order
     * written, and onCreate in the activity reads several of them at once, so every one must be
     * set by then.
     */
    public static void inject(ButterKnife.Finder finder, BrandDetailActivity activity, Object source)
    {
        activity.mBrandImage = ((ImageView)finder.findRequiredView(source, R.id.brand_image, "field 'mBrandImage'"));
        activity.mBrandBlurImage = ((ImageView)finder.findRequiredView(source, R.id.brand_blur_image, "field 'mBrandBlurImage'"));
        activity.mBrandName = ((TextView)finder.findRequiredView(source, R.id.brand_name, "field 'mBrandName'"));
        activity.mBrandProfile = ((TextView)finder.findRequiredView(source, R.id.brand_profile, "field 'mBrandProfile'"));
        // The indicator, container and header fields are declared as plain View, so these results
        // are stored without a cast. The activity only calls click, background, alpha and
        // visibility methods on them.
        activity.mBrandImageLinearLayout = finder.findRequiredView(source, R.id.brand_image_linearlayout, "field 'mBrandImageLinearLayout'");
        activity.mInicatorShowWatch = finder.findRequiredView(source, R.id.brand_indicator_show_watch, "field 'mInicatorShowWatch'");
        activity.mInicatorGoods = finder.findRequiredView(source, R.id.brand_indicator_goods, "field 'mInicatorGoods'");
        activity.mInicatorSeries = finder.findRequiredView(source, R.id.brand_indicator_series, "field 'mInicatorSeries'");
        activity.mInicatorIntroduction = finder.findRequiredView(source, R.id.brand_indicator_introduction, "field 'mInicatorIntroduction'");
        activity.mShowWatch = ((TextView)finder.findRequiredView(source, R.id.brand_show_watch, "field 'mShowWatch'"));
        activity.mGoods = ((TextView)finder.findRequiredView(source, R.id.brand_goods, "field 'mGoods'"));
        activity.mSeries = ((TextView)finder.findRequiredView(source, R.id.brand_series, "field 'mSeries'"));
        activity.mIntroduction = ((TextView)finder.findRequiredView(source, R.id.brand_introduction, "field 'mIntroduction'"));
        activity.mShowWatchNum = ((TextView)finder.findRequiredView(source, R.id.brand_show_watch_num, "field 'mShowWatchNum'"));
        activity.mGoodsNum = ((TextView)finder.findRequiredView(source, R.id.brand_goods_num, "field 'mGoodsNum'"));
        activity.mSeriesNum = ((TextView)finder.findRequiredView(source, R.id.brand_series_num, "field 'mSeriesNum'"));
        activity.mIntroductionName = ((TextView)finder.findRequiredView(source, R.id.brand_introduction_name, "field 'mIntroductionName'"));
        activity.nav_back = ((ImageView)finder.findRequiredView(source, R.id.nav_back, "field 'nav_back'"));
        // The resource id is named scollview while the field is named scrollView. Each name must
        // match its own declaration exactly.
        activity.scrollView = ((PullToRefreshScrollView)finder.findRequiredView(source, R.id.scollview, "field 'scrollView'"));
        activity.mFavUserNum = ((TextView)finder.findRequiredView(source, R.id.brand_fav_user_num, "field 'mFavUserNum'"));
        activity.mFavUserLayout = ((LinearLayout)finder.findRequiredView(source, R.id.brand_fav_user_like, "field 'mFavUserLayout'"));
        activity.mBrandCollect = ((ImageView)finder.findRequiredView(source, R.id.brand_collect, "field 'mBrandCollect'"));
        activity.mBrandTopCollect = ((ImageView)finder.findRequiredView(source, R.id.brand_top_collect, "field 'mBrandTopCollect'"));
        activity.mBrandTopName = ((TextView)finder.findRequiredView(source, R.id.brand_top_name, "field 'mBrandTopName'"));
        activity.mFragmentShowWatch = finder.findRequiredView(source, R.id.fragment_show_watch_framelayout, "field 'mFragmentShowWatch'");
        activity.mFragmentGoods = finder.findRequiredView(source, R.id.fragment_goods_framelayout, "field 'mFragmentGoods'");
        activity.mFragmentSeries = finder.findRequiredView(source, R.id.fragment_series_framelayout, "field 'mFragmentSeries'");
        activity.mFragmentIntroduction = finder.findRequiredView(source, R.id.fragment_introduction_framelayout, "field 'mFragmentIntroduction'");
        activity.mBrandNameAnd_Profile = finder.findRequiredView(source, R.id.brand_name_and_profile, "field 'mBrandNameAnd_Profile'");
    }

    /**
     * After this runs, each injected field is null, so no activity code may touch these views
     * again.
     */
    public static void reset(BrandDetailActivity activity)
    {
        activity.mBrandImage = null;
        activity.mBrandBlurImage = null;
        activity.mBrandName = null;
        activity.mBrandProfile = null;
        activity.mBrandImageLinearLayout = null;
        activity.mInicatorShowWatch = null;
        activity.mInicatorGoods = null;
        activity.mInicatorSeries = null;
        activity.mInicatorIntroduction = null;
        activity.mShowWatch = null;
        activity.mGoods = null;
        activity.mSeries = null;
        activity.mIntroduction = null;
        activity.mShowWatchNum = null;
        activity.mGoodsNum = null;
        activity.mSeriesNum = null;
        activity.mIntroductionName = null;
        activity.nav_back = null;
        activity.scrollView = null;
        activity.mFavUserNum = null;
        activity.mFavUserLayout = null;
        activity.mBrandCollect = null;
        activity.mBrandTopCollect = null;
        activity.mBrandTopName = null;
        activity.mFragmentShowWatch = null;
        activity.mFragmentGoods = null;
        activity.mFragmentSeries = null;
        activity.mFragmentIntroduction = null;
        activity.mBrandNameAnd_Profile = null;
    }
}
