package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

/**
 * Wires the back and search buttons to their activity methods by view id.
 */
public class SearchUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchUserActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_back, "method 'Back'");
    view.setOnClickListener(new SearchUserActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.search_button, "method 'Search'");
    view.setOnClickListener(new SearchUserActivity$$ViewInjector$2(target));
  }

  /**
   * Nothing is unbound because inject keeps no view references on the target.
   */
  public static void reset(SearchUserActivity target) {
  }
}
