/*
 * A PullToRefreshGridView that measures to its full content height instead of the height its
 * parent offers, as NoScrollListView does for a list.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class NoScrollPullToRefreshGridView extends PullToRefreshGridView{
    public NoScrollPullToRefreshGridView(Context context) {
        super(context);
    }

    public NoScrollPullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollPullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST cap of 536870911 (Integer.MAX_VALUE >> 2) lets the height grow with content
		// while staying inside MeasureSpec's size bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
