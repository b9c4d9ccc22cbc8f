/*
 * Builds a two-page swipeable view with a tab strip and an underline indicator that both follow
 * the pager. SearchAdapter creates the page fragments on demand through the child fragment
 * manager, mapping position 0 and 1 to their fragments. The titles array drives both the tab
 * labels and the page count.
 */
package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrivan.abx.R;
import com.welrivan.abx.view.MyViewPager;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

public class SearchFragment extends Fragment {

    /**
     * Tab labels. The array's length is the page count, so getItem needs a case for every index of
     * it.
     */
    private final String[] titles = {"手表库", "用户"};

    private SearchAdapter pagerAdapter;
    private MyViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicatorEx underlineIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container.
        View root = inflater.inflate(R.layout.fragment_search, null);

        viewPager = (MyViewPager) root.findViewById(R.id.viewpager);
        // A limit of 4 is more than the two pages, so once created neither page is destroyed when
        // swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScanScroll(true);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new SearchAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator)root.findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);

        underlineIndicator = (UnderlinePageIndicatorEx)root.findViewById(R.id.underline);
        underlineIndicator.setSelectedColor(getResources().getColor(R.color.black));
        underlineIndicator.setFades(false);
        underlineIndicator.setViewPager(viewPager);
        // Gives the tab strip the underline as its page-change listener, so page events the tab
        // strip receives are passed on to the underline.
        tabIndicator.setOnPageChangeListener(underlineIndicator);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class SearchAdapter extends FragmentPagerAdapter {

        public SearchAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 or 1 returns null. getCount keeps the pager from asking
            // for such positions.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new SearchWatchFragment();
                    break;
                case 1:
                    fragment = new SearchUserFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any index within the titles: position 3 maps to 3 % 2 = 1.
            return SearchFragment.this.titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return SearchFragment.this.titles.length;
        }
    }
}
