package com.welrivan.abx.ui.experience;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ExperienceListActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final com.welrivan.abx.ui.experience.ExperienceListActivity activity;

  ExperienceListActivity$$ViewInjector$1(com.welrivan.abx.ui.experience.ExperienceListActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onBack();
  }
}
