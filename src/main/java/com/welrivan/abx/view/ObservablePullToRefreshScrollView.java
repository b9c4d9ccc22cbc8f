/*
 * A PullToRefreshScrollView that reports its own scroll position changes to a single optional
 * listener set through setScrollViewListener.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ObservablePullToRefreshScrollView extends PullToRefreshScrollView{
	private ScrollViewListener scrollViewListener = null;

	public ObservablePullToRefreshScrollView(Context context) {
		super(context);
	}

	public ObservablePullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept; a new call replaces it, and null stops the reports.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener runs after the superclass has handled the change and gets the new and
		// previous left and top offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public interface ScrollViewListener {

		void onScrollChanged(ObservablePullToRefreshScrollView scrollView,
							   int l, int t, int oldl, int oldt);
	}
}
