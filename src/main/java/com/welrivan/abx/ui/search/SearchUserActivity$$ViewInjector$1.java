package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the back button.
 */
final class SearchUserActivity$$ViewInjector$1 extends DebouncingOnClickListener {
SearchUserActivity$$ViewInjector$1(SearchUserActivity activity) {
  this.activity = activity;
}

@Override
public void doClick(View view) {
  activity.onBackClick();
}

final SearchUserActivity activity;
}
