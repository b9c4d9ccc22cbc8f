/*
 * Draws a stroked, translucent white rectangle as the crop box frame. setBounds stores the given
 * rectangle grown by the screen width and height on every side. draw shrinks it back by the same
 * amounts, so the frame is stroked on the rectangle that was passed to setBounds.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welrivan.abx.util.ResourceManager;

public class FloatDrawable extends Drawable {

    private Paint framePaint = new Paint();
    private Context context;

    public FloatDrawable(Context context) {
        // This grey is replaced by the setColor call below, so the frame ends up translucent
        // white.
        framePaint.setARGB(200, 50, 50, 50);
        framePaint.setStrokeWidth(3);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.parseColor("#AAFFFFFF"));
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        int x0 = getBounds().left;
        int y0 = getBounds().top;
        int x1 = getBounds().right;
        int y1 = getBounds().bottom;
        // Subtracting the screen-size margins that setBounds added gives back the caller's
        // rectangle.
        canvas.drawRect(new Rect(x0 + ResourceManager.getScreenWidth(context), y0 + ResourceManager.getScreenHeight(context), x1 - ResourceManager.getScreenWidth(context), y1 - ResourceManager.getScreenHeight(context)), framePaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setBounds(Rect bounds) {
        // Margins of one screen width and height are added here and removed again in draw.
        super.setBounds(new Rect(bounds.left - ResourceManager.getScreenWidth(context), bounds.top - ResourceManager.getScreenHeight(context), bounds.right + ResourceManager.getScreenWidth(context), bounds.bottom + ResourceManager.getScreenHeight(context)));
    }
}
