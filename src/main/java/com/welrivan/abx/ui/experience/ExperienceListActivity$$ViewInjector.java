/*
 * Binds ExperienceListActivity's views through ButterKnife. inject looks up the recycler view and
 * stores it in target.recyclerView, then attaches a click listener to the back button. reset
 * clears that field again. inject must run after the layout is set, because findRequiredView fails
 * when an id is not found in source.
 */
package com.welrivan.abx.ui.experience;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class ExperienceListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.experience.ExperienceListActivity target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    finder.findRequiredView(source, R.id.nav_back, "method 'Back'")
      .setOnClickListener(
        new BackClick(target));
  }

  public static void reset(com.welrivan.abx.ui.experience.ExperienceListActivity target) {
    target.recyclerView = null;
  }

  /**
   * Forwards a back-button click to the activity's onBack. The debouncing base class drops repeat
   * clicks that arrive in quick succession.
   */
  static final class BackClick extends DebouncingOnClickListener {
    final com.welrivan.abx.ui.experience.ExperienceListActivity activity;

    BackClick(com.welrivan.abx.ui.experience.ExperienceListActivity activity) {
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onBack();
    }
  }
}
