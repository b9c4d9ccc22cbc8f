/*
 * Wires the click handling for SearchUserActivity. inject looks up the back and search views in
 * source and attaches Butter Knife debouncing listeners that call the activity's onBackClick and
 * onSearchClick. reset has nothing to undo.
 */
package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class SearchUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchUserActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.nav_back, "method 'Back'");
    view.setOnClickListener(new BackClick(target));
    view = finder.findRequiredView(source, R.id.search_button, "method 'Search'");
    view.setOnClickListener(new SearchButtonClick(target));
  }

  public static void reset(SearchUserActivity target) {
  }

  static final class BackClick extends DebouncingOnClickListener {
    BackClick(SearchUserActivity activity) {
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onBackClick();
    }

    final SearchUserActivity activity;
  }

  static final class SearchButtonClick extends DebouncingOnClickListener {
    SearchButtonClick(SearchUserActivity activity) {
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onSearchClick();
    }

    final SearchUserActivity activity;
  }
}
