package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the search button.
 */
final class SearchUserActivity$$ViewInjector$2 extends DebouncingOnClickListener {
SearchUserActivity$$ViewInjector$2(SearchUserActivity activity) {
  this.activity = activity;
}

@Override
public void doClick(View view) {
  activity.onSearchClick();
}

final SearchUserActivity activity;
}
