/*
 * setRoundedBitmap wraps a bitmap in a RoundedDrawable and installs it as the image. The drawable
 * paints through a BitmapShader whose matrix is rebuilt in onBoundsChange to stretch the bitmap
 * over the bounds. draw() first fills a rounded rectangle with all four corners rounded. It then
 * fills a square over each corner whose flag is clear, using the same shader paint, so those
 * corners show the image with square edges. Alpha and color filter changes go to the shared paint.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    //--------------------------------------------------------------------- Constants

    public static final int CORNER_NONE = 0;
    /**
     * Each flag is a separate bit so they combine with |. For example, CORNER_TOP_LEFT |
     * CORNER_TOP_RIGHT = 3 rounds only the top corners.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT
            | CORNER_BOTTOM_RIGHT;

    //---------------------------------------------------------------- Public methods

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * corners is a bit mask of the CORNER_* flags. radius is in the drawable's own pixel
     * coordinates.
     */
    public void setRoundedBitmap(Bitmap sourceImage, int radius, int corners) {
        setImageDrawable(new RoundedDrawable(sourceImage, radius, corners));
    }

    //----------------------------------------------------------------- Inner classes

    public static class RoundedDrawable extends Drawable {

        //---------------------------------------------------------------- Constructors

        public RoundedDrawable(Bitmap bitmap, int radius, int corners) {
            this.cornerRadius = radius;
            this.cornerFlags = corners;

            // CLAMP repeats edge pixels wherever the shader samples outside the bitmap.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
        }

        //--------------------------------------------------------------- Superclass

        @Override
        protected void onBoundsChange(Rect rect) {
            super.onBoundsChange(rect);
            // Uses the bounds' size but not their left and top, because draw works in local
            // coordinates starting at (0,0). Before the first bounds change this rect is empty and
            // draw paints nothing.
            drawableRect.set(0, 0, rect.width(), rect.height());

            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis independently without keeping the aspect ratio. A 100x50
            // bitmap in 200x200 bounds gets sx 2 and sy 4.
            shaderMatrix.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // Draw rounded rect:
            canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, paint);

            // Overwrite corners to fake them squared:
            int invCornerFlags = cornerFlags ^ CORNER_ALL;
            // XOR with CORNER_ALL flips the four flag bits. corners = CORNER_TOP_LEFT (1) gives
            // 14, so the other three corners are squared off.
            if ((invCornerFlags & CORNER_TOP_LEFT) != 0) {
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
            }
            if ((invCornerFlags & CORNER_TOP_RIGHT) != 0) {
                canvas.drawRect(drawableRect.right - cornerRadius, 0, drawableRect.right,
                        cornerRadius, paint);
            }
            if ((invCornerFlags & CORNER_BOTTOM_LEFT) != 0) {
                canvas.drawRect(0, drawableRect.bottom - cornerRadius, cornerRadius,
                        drawableRect.bottom, paint);
            }
            if ((invCornerFlags & CORNER_BOTTOM_RIGHT) != 0) {
                canvas.drawRect(drawableRect.right - cornerRadius, drawableRect.bottom
                        - cornerRadius, drawableRect.right, drawableRect.bottom, paint);
            }
        }

        @Override
        public int getOpacity() {
            // Rounded corners leave transparent pixels, so the drawable cannot report itself as
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        //----------------------------------------------------------------- Members

        protected final RectF drawableRect = new RectF();
        protected final RectF bitmapRect;
        protected final BitmapShader bitmapShader;
        protected final Paint paint;

        protected final float cornerRadius;
        private int cornerFlags;
    }
}
