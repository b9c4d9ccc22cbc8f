package com.welrivan.abx.ui.index;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sets the touching flag that pauses the auto-advance timer.
 */
class RecommendlListFragment$4 implements View.OnTouchListener {
   final RecommendlListFragment fragment;

   RecommendlListFragment$4(RecommendlListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      switch(event.getAction()) {
      // Action 0 is down, 1 is up and 3 is cancel.
      case 0:
         this.fragment.touching = true;
         break;
      case 1:
      case 3:
         this.fragment.touching = false;
      }

      // Returning false lets the pager still handle the swipe.
      return false;
   }
}
