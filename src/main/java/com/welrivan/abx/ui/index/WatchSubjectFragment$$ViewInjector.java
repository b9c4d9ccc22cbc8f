/*
 * Binds and clears WatchSubjectFragment's list field. inject looks up R.id.WacthSubjectList in the
 * given source and fails if it is missing. reset sets the field back to null.
 */
package com.welrivan.abx.ui.index;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class WatchSubjectFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.index.WatchSubjectFragment target, Object source) {
    target.wacthSubjectList = (PullToRefreshListView) finder.findRequiredView(source, R.id.WacthSubjectList, "field 'wacthSubjectList'");
  }

  public static void reset(com.welrivan.abx.ui.index.WatchSubjectFragment target) {
    target.wacthSubjectList = null;
  }
}
