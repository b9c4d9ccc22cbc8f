/*
 * A RecyclerView whose height is measured from its content rather than bounded by its parent.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoScrollRecyclerView extends RecyclerView{
	
	public NoScrollRecyclerView(Context context) {
		super(context);
	}
	
	public NoScrollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The huge AT_MOST limit replaces whatever height constraint the parent passed in.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
