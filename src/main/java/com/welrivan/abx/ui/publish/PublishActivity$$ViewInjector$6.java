package com.welrivan.abx.ui.publish;

/**
 * Routes a debounced click on the brand layout to connectBrandList.
 */
final class PublishActivity$$ViewInjector$6 extends butterknife.internal.DebouncingOnClickListener {
  final com.welrivan.abx.ui.publish.PublishActivity target;

  PublishActivity$$ViewInjector$6(com.welrivan.abx.ui.publish.PublishActivity target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.connectBrandList();
  }
}
