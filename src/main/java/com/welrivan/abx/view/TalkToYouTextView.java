/*
 * Paints a speech-bubble background in black_low behind the text: a filled rectangle from y 30 to
 * the bottom, plus an upward triangle with its apex at (50,0) and its base from x 30 to 70 at y
 * 30. The coordinates are raw pixels, not scaled by density. The paint, path and rect are created
 * on the first draw. Only the rect is recomputed each time, to follow the current size.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrivan.abx.R;

public class TalkToYouTextView extends TextView {

	Paint paint;
	Path arrowPath;
	RectF bounds;
	
	public TalkToYouTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TalkToYouTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TalkToYouTextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(paint == null){
			paint = new Paint();
			paint.setColor(this.getContext().getResources().getColor(R.color.black_low));
			paint.setAntiAlias(true);
		}
		if(arrowPath == null){
			arrowPath = new Path();
			arrowPath.moveTo(30, 30);
			arrowPath.lineTo(50, 0);
			arrowPath.lineTo(70, 30);
			arrowPath.close();
		}
		if(bounds == null){
			bounds = new RectF();
		}
		bounds.set(0, 30, this.getWidth(), this.getHeight());
		canvas.drawRect(bounds, paint);
		canvas.drawPath(arrowPath, paint);
		// Called last so the text is drawn on top of the bubble.
		super.onDraw(canvas);
	}
}
