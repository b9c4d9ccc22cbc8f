package com.welrivan.abx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows its pages: it is measured as tall as its tallest loaded page, so
 * it can sit with wrap_content inside a scrolling layout.
 */
public class AdaptiveHeightViewPager extends ViewPager {

    public AdaptiveHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Only attached children count: pages the adapter has loaded within the offscreen limit.
        // Farther pages count once they load.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its natural height instead of being capped or
            // forced by the parent's spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // With no page loaded yet the height given by the parent is kept.
        if (height > 0) {
            // EXACTLY fixes the pager at the tallest page, overriding wrap_content.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
