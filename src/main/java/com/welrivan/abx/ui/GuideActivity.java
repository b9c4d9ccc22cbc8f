/*
 * First-run guide screen. A ViewPager pages through five GuideFragment pages, one for each
 * position, and a circle indicator follows the current page. onResume and onPause report the
 * screen to MobclickAgent for session analytics.
 */
package com.welrivan.abx.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.welrivan.abx.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends FragmentActivity {


    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private Adapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_guide);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pagerAdapter = new Adapter(getSupportFragmentManager());
        // If either view is missing from the layout, the pager is left without its adapter and
        // indicator instead of failing with a null dereference.
        if (viewPager != null && indicator != null) {
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
        }

    }


    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built whenever a position is asked for. FragmentPagerAdapter asks
            // only for positions it does not already hold.
            return new GuideFragment(position);
        }

        @Override
        public int getCount() {
            // The page count is fixed at five, so positions run from 0 to 4.
            return 5;
        }
    }
}
