package com.welrivan.abx.ui.publish;

/**
 * Routes a debounced click on the cover image to changeCoverImg.
 */
final class PublishActivity$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
  final com.welrivan.abx.ui.publish.PublishActivity target;

  PublishActivity$$ViewInjector$1(com.welrivan.abx.ui.publish.PublishActivity target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.changeCoverImg();
  }
}
