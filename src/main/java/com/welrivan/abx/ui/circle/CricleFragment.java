/*
 * Hosts a three-tab pager of circle lists with a tab strip, an underline indicator and a floating
 * publish button. The three child fragments are created with this fragment and handed out by
 * position by the inner adapter, which re-points the first one when the pager supplies an existing
 * instance. Page changes flow from the pager through the tab indicator to the underline indicator,
 * whose listener reports the selected tab to the application object. Boolean events, such as the
 * swipe direction posted by the list pages, slide the publish button in or out.
 */
package com.welrivan.abx.ui.circle;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.publish.AlbumListActivity;
import com.welrivan.abx.view.MyViewPager;
import com.welrivan.abx.view.ToastCommom;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

public class CricleFragment extends Fragment {

    private String tag = this.getClass().getSimpleName();

    private MyViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private UnderlinePageIndicatorEx underlineIndicator;
    private CirlleAdapter pagerAdapter;
    /**
     * The order fixes the tab positions: 0, 1 and 2 match the cases in the adapter's getItem, and
     * the length sets the page count.
     */
    private final String[] titles = {"我关注的", "所有人","买手街"};

    /**
     * Fragments are created with this fragment; the adapter re-points attentionFragment at the
     * instance the pager actually shows, so refreshAttention uses the same one.
     */
    private CircleAttentionFragment attentionFragment=new CircleAttentionFragment();
    private CircleAllFragment allFragment=new CircleAllFragment();
    private CircleShopFragment shopFragment=new CircleShopFragment();

    ImageView publishButton;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_circle, null);

        viewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        // A limit of 3 covers every other page, so none of the three fragments has its view torn
        // down while off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScanScroll(true);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new CirlleAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);

        underlineIndicator = (UnderlinePageIndicatorEx) view.findViewById(R.id.underline);
        underlineIndicator.setFades(false);
        underlineIndicator.setSelectedColor(getResources().getColor(R.color.black));
        underlineIndicator.setViewPager(viewPager);
        // The tab indicator acts as the pager's listener and forwards page events to the underline
        // indicator, which in turn forwards them to the listener set below.
        tabIndicator.setOnPageChangeListener(underlineIndicator);

        underlineIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected position, 0 to 2, to the application-wide instance.
                MyApplication.getInstance().selectCircleTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        publishButton=(ImageView)view.findViewById(R.id.publish);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id is treated as logged out, so the user gets only a login prompt.
                if (Config.getUid(getActivity()).equals("")) {
                    ToastCommom.showToast(getActivity(), getResources().getString(R.string.please_login));
                } else {
                    Intent publishIntent = new Intent(getActivity(), AlbumListActivity.class);
                    publishIntent.putExtra("type", "");
                    getActivity().startActivity(publishIntent);
                }
            }
        });

        return view;
    }

    /**
     * Goes through the field, so it reaches the instance the pager shows, which instantiateItem
     * may have swapped in.
     */
    public void refreshAttention(){
        attentionFragment.startRefreshing();
    }

    // slides the publish button in (true) or out (false) by animating its bottom margin
    @SuppressLint("NewApi")
    public void onEventMainThread(Boolean b){
        // The current margin is the animation's start, so each new event continues from wherever
        // the last one left the button.
        MarginLayoutParams params=(MarginLayoutParams)publishButton.getLayoutParams();
        // Property animators need API 11; on older devices the button stays where it is.
        if(Build.VERSION.SDK_INT>=11) {
            AnimatorSet set=new AnimatorSet();
            if(b){
                // The animated values are negated margins: the end value -140 leaves bottomMargin
                // at 140. For example, from margin -180 the value runs 180 to -140, raising the
                // button into view over 200 ms.
                ValueAnimator anim = ObjectAnimator.ofInt(-params.bottomMargin,-140);
                anim.setDuration(200);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {

                        int distance=(Integer) valueAnimator.getAnimatedValue();
                        MarginLayoutParams buttonParams=(MarginLayoutParams)publishButton.getLayoutParams();
                        // Negating again turns the animated value back into a margin, and
                        // setLayoutParams requests a new layout on each frame.
                        buttonParams.bottomMargin=-distance;
                        publishButton.setLayoutParams(buttonParams);

                    }
                });
                set.play(anim);
            }
            else if(!b){
                // The end value 180 gives bottomMargin -180, moving the button below its resting
                // spot. For example, from margin 140 the value runs -140 to 180.
                ValueAnimator anim = ObjectAnimator.ofInt(-params.bottomMargin,180);
                anim.setDuration(200);

                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {

                        int distance=(Integer) valueAnimator.getAnimatedValue();
                        MarginLayoutParams buttonParams=(MarginLayoutParams)publishButton.getLayoutParams();
                        buttonParams.bottomMargin=-distance;
                        publishButton.setLayoutParams(buttonParams);

                    }
                });
                set.play(anim);
            }
            set.start();
        }
    }

    /**
     * Supplies the three fixed fragments by position, and titles from the titles array.
     */
    class CirlleAdapter extends FragmentPagerAdapter {

        public CirlleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = attentionFragment;
                    break;
                case 1:
                    fragment = allFragment;
                    break;
                case 2:
                    fragment = shopFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns a fragment the manager already holds, for example after a
            // restore, instead of calling getItem, so the field is updated to that instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                attentionFragment = (CircleAttentionFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps any position into the array's range.
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
