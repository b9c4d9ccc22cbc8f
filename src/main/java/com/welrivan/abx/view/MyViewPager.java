/*
 * A ViewPager whose swiping can be switched on and off through setScanScroll; it starts switched
 * off.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：可触发是否可以滑动的ViewPager 
 **/
public class MyViewPager extends ViewPager {
	// 默认不允许
	private boolean scanScroll = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 描述：用于设置是否可触发滑动事件
	 **/
	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// When disabled, not intercepting leaves touches with the children, and returning false in
		// onTouchEvent means the pager never drags; when enabled, both calls go to ViewPager
		// unchanged.
		if (this.scanScroll) {
			return super.onInterceptTouchEvent(arg0);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		if (this.scanScroll) {
			return super.onTouchEvent(arg0);
		} else {
			return false;
		}
	}

}
