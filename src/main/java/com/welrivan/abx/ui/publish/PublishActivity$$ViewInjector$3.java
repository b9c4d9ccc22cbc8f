package com.welrivan.abx.ui.publish;

/**
 * Routes a debounced click on the choose-goods view to chooseGoods.
 */
final class PublishActivity$$ViewInjector$3 extends butterknife.internal.DebouncingOnClickListener {
  final com.welrivan.abx.ui.publish.PublishActivity target;

  PublishActivity$$ViewInjector$3(com.welrivan.abx.ui.publish.PublishActivity target) {
    this.target = target;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.chooseGoods();
  }
}
