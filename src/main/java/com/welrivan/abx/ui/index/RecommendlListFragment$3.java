package com.welrivan.abx.ui.index;

import android.support.v4.view.ViewPager;

/**
 * Makes the banner endless. Selecting a copy slot is mapped to its real page, and the jump happens
 * once scrolling settles.
 */
class RecommendlListFragment$3 implements ViewPager.OnPageChangeListener {
   final RecommendlListFragment fragment;

   RecommendlListFragment$3(RecommendlListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageSelected(int position) {
      this.fragment.pageSwitchPending = true;
      // With 3 images the slots are 0..4: slot 4, a copy of image 1, maps to 1, and slot 0 maps to
      // 3.
      if(position > this.fragment.pageCount) {
         this.fragment.currentPage = 1;
      } else if(position < 1) {
         this.fragment.currentPage = this.fragment.pageCount;
      } else {
         this.fragment.currentPage = position;
      }

      RecommendlListFragment.callUpdateIndicator(this.fragment, this.fragment.currentPage);
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      // State 0 is idle. Jumping before then would cut the swipe animation short.
      if(state == 0 && this.fragment.pageSwitchPending) {
         this.fragment.pageSwitchPending = false;
         this.fragment.viewPager.setCurrentItem(this.fragment.currentPage, false);
      }

   }
}
