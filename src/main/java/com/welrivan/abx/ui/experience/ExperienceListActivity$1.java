package com.welrivan.abx.ui.experience;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

class ExperienceListActivity$1 extends RecyclerView.OnScrollListener {
  final com.welrivan.abx.ui.experience.ExperienceListActivity activity;

  ExperienceListActivity$1(com.welrivan.abx.ui.experience.ExperienceListActivity activity) {
    this.activity = activity;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
    if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
      if (activity.loading) {
        Log.d(activity.tag, "ignore manually update!");
      } else {
        activity.loading = true;
        ExperienceListActivity.requestPage(activity, activity.adapter.getItemCount());
      }
    }
  }
}
