package com.welrivan.abx.ui.publish;

/**
 * Routes a debounced click on the back navigation view to back.
 */
final class PublishActivity$$ViewInjector$4 extends butterknife.internal.DebouncingOnClickListener {
  final com.welrivan.abx.ui.publish.PublishActivity target;

  PublishActivity$$ViewInjector$4(com.welrivan.abx.ui.publish.PublishActivity target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.back();
  }
}
