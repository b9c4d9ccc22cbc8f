/*
 * Binds only the back button of FavGoodUserListActivity, attaching a debounced click listener to
 * it. reset has no fields to clear, because the activity finds its list view itself.
 */
package com.welrivan.abx.ui.good;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class FavGoodUserListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.good.FavGoodUserListActivity target, Object source) {
    finder.findRequiredView(source, R.id.nav_back, "method 'Back'")
      .setOnClickListener(
        new BackClick(target));
  }

  public static void reset(com.welrivan.abx.ui.good.FavGoodUserListActivity target) {
  }

  /**
   * Forwards a back-button click to the activity's onBack, ignoring rapid repeat clicks.
   */
  static final class BackClick extends DebouncingOnClickListener {
    final com.welrivan.abx.ui.good.FavGoodUserListActivity activity;

    BackClick(com.welrivan.abx.ui.good.FavGoodUserListActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onBack();
    }
  }
}
