package com.welrivan.abx.ui.index;

import android.os.Handler;
import android.os.Message;

/**
 * Auto-advance timer: a message with what 101 moves the banner one page on every 3 s.
 */
class RecommendlListFragment$1 extends Handler {
   final RecommendlListFragment fragment;

   RecommendlListFragment$1(RecommendlListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 101:
         // While a finger is on the banner it holds still, but the timer keeps running.
         if(!this.fragment.touching) {
            this.fragment.viewPager.setCurrentItem(this.fragment.viewPager.getCurrentItem() + 1, true);
         }

         // Message 101 always schedules itself again, so it stops only through
         // removeMessages(101).
         this.sendEmptyMessageDelayed(101, 3000L);
      default:
      }
   }
}
