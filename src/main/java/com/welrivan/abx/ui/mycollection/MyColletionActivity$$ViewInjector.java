/*
 * Fills MyColletionActivity's four view fields by id from the given source, each lookup failing
 * with a message naming the field when the view is absent; reset sets the same four fields back to
 * null so the activity stops holding those views.
 */
package com.welrivan.abx.ui.mycollection;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.view.MyViewPager;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

public class MyColletionActivity$$ViewInjector
{

    /**
     * Each cast must match the field's declared type in MyColletionActivity, or it throws
     * ClassCastException when run.
     */
    public static void inject(ButterKnife.Finder finder, final MyColletionActivity target, Object obj)
    {
        target.viewPager = (MyViewPager)finder.findRequiredView(obj, R.id.viewpager, "field 'viewPager'");
        target.indicator = (TabPageIndicator)finder.findRequiredView(obj, R.id.indicator, "field 'indicator'");
        target.underline = (UnderlinePageIndicatorEx)finder.findRequiredView(obj, R.id.underline, "field 'underline'");
        target.nav_back = finder.findRequiredView(obj, R.id.nav_back, "field 'nav_back'");
    }

    public static void reset(MyColletionActivity activity)
    {
        activity.viewPager = null;
        activity.indicator = null;
        activity.underline = null;
        activity.nav_back = null;
    }
}
