/*
 * Draws the normal EditText, then paints two L-shaped bracket marks in the gray_search color, one
 * at the top-left and one at the bottom-right. Each mark is built from two thin rectangles. Arm
 * length is a third of the view height and thickness a twentieth, so the marks scale with height
 * only.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welrivan.abx.R;

public class SearchEditText extends EditText {

	private Paint paint;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SearchEditText(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint is created on the first draw and reused afterwards.
		if(paint == null){
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setColor(this.getContext().getResources().getColor(R.color.gray_search));
		}
		// Integer division sets the sizes. A height of 60 gives arms 20 px long and 3 px thick.
		canvas.drawRect(0, 0, this.getHeight() / 3, this.getHeight() / 20, paint);
		canvas.drawRect(0, 0, this.getHeight() / 20, this.getHeight() / 3, paint);
		canvas.drawRect(this.getWidth() - this.getHeight() / 3, this.getHeight() - this.getHeight() / 20,
				this.getWidth(), this.getHeight(), paint);
		canvas.drawRect(this.getWidth() - this.getHeight() / 20, this.getHeight() - this.getHeight() / 3,
				this.getWidth(), this.getHeight(), paint);
	}

}
