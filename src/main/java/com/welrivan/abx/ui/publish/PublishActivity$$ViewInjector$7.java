package com.welrivan.abx.ui.publish;

/**
 * Routes a debounced click on the delete-good view to deleteGood.
 */
final class PublishActivity$$ViewInjector$7 extends butterknife.internal.DebouncingOnClickListener {
  final com.welrivan.abx.ui.publish.PublishActivity target;

  PublishActivity$$ViewInjector$7(com.welrivan.abx.ui.publish.PublishActivity target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.deleteGood();
  }
}
