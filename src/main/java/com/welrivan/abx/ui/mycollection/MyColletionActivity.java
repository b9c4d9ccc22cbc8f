/*
 * Hosts four favorites tabs in a swipeable pager with a tab strip and an underline indicator, and
 * closes when the back view is clicked. The annotated view fields must already be filled when
 * super.onCreate returns, because onCreate uses them right after it. The page adapter creates each
 * tab's fragment by position in the same order as titles.
 */
package com.welrivan.abx.ui.mycollection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.view.MyViewPager;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

public class MyColletionActivity extends BaseActivity {
	@InjectView(R.id.viewpager)
	MyViewPager viewPager;
	@InjectView(R.id.indicator)
	TabPageIndicator indicator;
	@InjectView(R.id.underline)
	UnderlinePageIndicatorEx underline;
	@InjectView(R.id.nav_back)
	View nav_back;
	private MyColletionAdapter pagerAdapter;
	private final String[] titles = new String[] { "晒表", "专题", "品牌", "手表" };

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_colletion);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initLoad() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With four pages, a limit of 4 keeps every tab's fragment view alive, so switching tabs
		// does not rebuild a list and load it again from offset 0.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setScanScroll(true);
		pagerAdapter = new MyColletionAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		underline.setFades(false);
		underline.setSelectedColor(getResources().getColor(R.color.black));
		underline.setViewPager(viewPager);
		// The indicator holds the pager's page-change listener slot, so the underline receives
		// page changes through it.
		indicator.setOnPageChangeListener(underline);
		// Clicks on the back view arrive in onClick below, which finishes the activity.
		nav_back.setOnClickListener(this);
	}

	class MyColletionAdapter extends FragmentPagerAdapter {
		public MyColletionAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions past 3 would return null, but getCount limits the pager to four pages; a
			// new tab needs both a case here and a title.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new MyColletionShowWatchFragment();
				break;
			case 1:
				fragment = new MyColletionWatchBoxFragment();
				break;
			case 2:
				fragment = new MyCollectionBrandFragment();
				break;
			case 3:
				fragment = new MyCollectionGoodsFragment();
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within the array, e.g. position 5 would map to title 1.
			return titles[position % titles.length];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;
		}
	}
}
