package com.welrivan.abx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that measures to its full content height so it can sit inside a scrolling parent.
 */
public class NoScrollGridView extends GridView{
	OnTouchBlankPositionListener mListener;

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large bound makes the grid report the height of all rows; the shift
		// by 2 keeps the size clear of the mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 回调接口
	 */
	public interface OnTouchBlankPositionListener {
		boolean onTouchBlankPosition();
	}

	/**
	 * 设置回调接口
	 */
	public void setOnTouchInvalidPositionListener(OnTouchBlankPositionListener listener) {
		mListener = listener;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a listener set, a touch on blank space (position -1) is still passed to the grid,
		// which keeps the touch; its up event is reported to the listener, whose answer is returned.
		boolean result = false;
		if(mListener == null){
			result = super.onTouchEvent(event);
		}else{
			// A disabled grid still consumes the touch when it is clickable, as the base view
			// does.
			if (!isEnabled()) {
				if (isClickable() || isLongClickable()) {
					result = true;
				}
			}else{
				int motionPosition = pointToPosition((int)event.getX(),(int)event.getY());
				if (motionPosition == -1) {
					super.onTouchEvent(event);
					result = event.getAction() != MotionEvent.ACTION_UP || mListener.onTouchBlankPosition();
				} else
					result = super.onTouchEvent(event);
			}
		}
		return result;
	}
}
