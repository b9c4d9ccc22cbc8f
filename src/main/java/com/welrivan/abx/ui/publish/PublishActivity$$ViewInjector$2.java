package com.welrivan.abx.ui.publish;

/**
 * Routes a debounced click on the add-watch-box view to addWatchBox.
 */
final class PublishActivity$$ViewInjector$2 extends butterknife.internal.DebouncingOnClickListener {
  final com.welrivan.abx.ui.publish.PublishActivity target;

  PublishActivity$$ViewInjector$2(com.welrivan.abx.ui.publish.PublishActivity target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.addWatchBox();
  }
}
