/*
 * Draws its drawable as a disc. getBitmap turns the drawable into a bitmap, and onDraw fills a
 * circle with it through a BitmapShader whose matrix scales and centres that bitmap. onDraw then
 * strokes a ring over the circle's edge when borderWidth is above zero. The setters only store a
 * value and invalidate, so the next onDraw picks it up.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image (for avatars): the drawable is centre-cropped into the largest circle that fits the
 * view, with an optional ring of borderWidth px in borderColor around it.
 */
public class CircleImageView extends ImageView {

    /**
     * These paints and the matrix are reused across draws; only the shader is made anew in each
     * onDraw.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The border is a stroke centred on its radius, which is why onDraw offsets it by half the
        // width.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int px) {
        borderWidth = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For a 100x80 view without padding the diameter is 80 and the radius 40.
        float diameter = Math.min(width, height);
        // A view with no room inside its padding draws nothing.
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = diameter / 2f;

        // Centre-crop: scale the bitmap so its shorter side fills the circle.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        // A 200x100 bitmap in an 80 px circle gets scale max(0.4, 0.8) = 0.8, so it becomes 160x80
        // and 40 px on each side fall outside the circle.
        shaderMatrix.setScale(scale, scale);
        // Moves the scaled bitmap's centre to cx, cy: with cx 50 and a width of 160, its left edge
        // goes to -30.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        // The image disc shrinks by the whole border width so the ring covers none of it: radius
        // 40 with border 4 gives an image radius of 36.
        canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke of width 4 at radius 38 covers 36 to 40, so the ring sits just inside the
            // view's circle.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables (colours, shapes, UIL's display drawables) are drawn into a bitmap;
        // those without an intrinsic size take the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // Before layout the view is 0 by 0, so a drawable without an intrinsic size yields null
        // and nothing is drawn.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
