/*
 * Connects the two clickable views of SearchWatchActivity to its handlers. It finds the back view
 * and the search button by id, failing if either is missing, and sends their clicks to onBackClick
 * and onSearchButtonClick. DebouncingOnClickListener drops a second click fired in the same frame,
 * and reset has nothing to undo.
 */
package com.welrivan.abx.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class SearchWatchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchWatchActivity target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.nav_back, "method 'Back'");
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onBackClick();
        }
      });
      view = finder.findRequiredView(source, R.id.search_button, "method 'OnClickSearchButton'");
      ((View) view).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSearchButtonClick();
        }
      });
  }

  public static void reset(SearchWatchActivity target) {
  }
}
