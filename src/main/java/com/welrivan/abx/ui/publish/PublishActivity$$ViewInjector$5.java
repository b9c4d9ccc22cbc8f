package com.welrivan.abx.ui.publish;

/**
 * Routes a debounced click on the publish view to publish.
 */
final class PublishActivity$$ViewInjector$5 extends butterknife.internal.DebouncingOnClickListener {
  final com.welrivan.abx.ui.publish.PublishActivity target;

  PublishActivity$$ViewInjector$5(com.welrivan.abx.ui.publish.PublishActivity target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.publish();
  }
}
