/*
 * Binds a debounced click on RecommendActivity's nav_back view to goBack; reset has nothing to
 * clear because no field holds a view.
 */
package com.welrivan.abx.ui.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class RecommendActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecommendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_back, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.goBack();
        }
      });
  }

  public static void reset(RecommendActivity target) {
  }
}
