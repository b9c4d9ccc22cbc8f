package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * The underline below a row of tabs: an UnderlinePageIndicator whose setViewPager does not take over the pager's
 * page-change listener. The screens bind their TabPageIndicator to the pager first and then make this underline
 * the tab indicator's listener, so page events run pager -> tab indicator -> underline -> the underline's listener.
 */
public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Read before super.setViewPager, which puts this indicator in as the pager's listener;
        // after that call the previous listener can no longer be read.
        ViewPager.OnPageChangeListener held = pageChangeListenerOf(viewPager);
        super.setViewPager(viewPager);
        // The pager's own listener (the tab indicator) gets its place back; the underline follows what it forwards.
        if (held != null && held != this) {
            viewPager.setOnPageChangeListener(held);
        }
    }

    /**
     * The listener set on the pager with setOnPageChangeListener; ViewPager has no getter for it.
     */
    private static ViewPager.OnPageChangeListener pageChangeListenerOf(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
            field.setAccessible(true);
            return (ViewPager.OnPageChangeListener) field.get(viewPager);
        } catch (Exception e) {
            // Any reflection failure gives null, which keeps the binding made by super.
            return null;
        }
    }
}
