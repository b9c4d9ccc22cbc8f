/*
 * Binds BuyerListActivity's views through ButterKnife: inject finds the list and image views in
 * source and stores them in the activity's fields, then wires the back button to goBack; reset
 * clears both fields.
 */
package com.welrivan.abx.ui.buyer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class BuyerListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyerListActivity target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.Img = (ImageView) finder.findRequiredView(source, R.id.img, "field 'Img'");

    View view;
    // The "method 'Back'" text only describes the binding in the error raised when the view is
    // missing; the listener itself calls goBack.
    view = finder.findRequiredView(source, R.id.nav_back, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goBack();
        }
      });
  }

  public static void reset(BuyerListActivity target) {
    target.recyclerView = null;
    target.Img = null;
  }
}
