/*
 * Wires the activity's back button: inject finds the required nav_back view in source and sends
 * its clicks, through a debouncing listener, to the activity's onBackClick. reset has nothing to
 * undo.
 */
package com.welrivan.abx.ui.brand;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class BrandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.brand.BrandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_back, "method 'Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onBackClick();
      }
    });
  }

  public static void reset(com.welrivan.abx.ui.brand.BrandActivity target) {
  }
}
