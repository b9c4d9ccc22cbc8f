/*
 * Draws the ImageView into an offscreen ARGB bitmap, erases the area outside a quarter-ellipse at
 * the top-left and top-right corners, then copies the bitmap to the real canvas. Corner radii come
 * from the RoundAngleImageView styled attributes when XML attributes are given, and otherwise from
 * 5 scaled by screen density. The mask paint uses DST_OUT, so every shape it fills clears pixels
 * from the offscreen bitmap rather than painting over them. draw() rounds only the two top
 * corners.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrivan.abx.R;

public class RoundCornerImageView extends ImageView {

	  /**
	   * Holds pixels after initAttributes. Only the no-attributes path scales the 5 by density
	   * (density 2.0 gives 10 px). With attributes present but the value absent,
	   * getDimensionPixelSize falls back to the raw 5 px.
	   */
	  private int radiusX = 5;	// 5dp
      private int radiusY = 5;

      private Paint maskPaint;
      private Paint drawPaint;

      public RoundCornerImageView(Context ctx) {
              super(ctx);
              initAttributes(ctx, null);
      }

      public RoundCornerImageView(Context ctx, AttributeSet attrs) {
              super(ctx, attrs);
              initAttributes(ctx, attrs);
      }

      public RoundCornerImageView(Context ctx, AttributeSet attrs, int defstyle) {
              super(ctx, attrs, defstyle);
              initAttributes(ctx, attrs);
      }

      private void initAttributes(Context context, AttributeSet attrs) {
              if (attrs != null) {
                      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
                      // attribute index 1: corner width, index 0: corner height
                      radiusX = a.getDimensionPixelSize(1, radiusX);
                      radiusY = a.getDimensionPixelSize(0, radiusY);
              } else {
                      final float density = context.getResources().getDisplayMetrics().density;
                      // The compound assignment narrows the float product back to int, so density
                      // 1.5 gives 7.5, which truncates to 7.
                      radiusX *= density;
                      radiusY *= density;
              }

              maskPaint = new Paint();
              maskPaint.setColor(0xFFFFFFFF);
              maskPaint.setAntiAlias(true);

              // DST_OUT clears the destination where the source is opaque. The white color matters
              // only for its full alpha, which removes the covered pixels completely.
              maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

              drawPaint = new Paint();
              drawPaint.setXfermode(null);
      }

      @Override
      public void draw(Canvas canvas) {
              int width = getWidth();
              int height = getHeight();
              // Bitmap.createBitmap rejects a zero or negative size, so a view that has not been
              // laid out draws normally without the mask.
              if (width <= 0 || height <= 0) {
                      super.draw(canvas);
                      return;
              }

              Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
              Canvas offscreen = new Canvas(bitmap);
              // Drawing into the offscreen canvas limits the DST_OUT erase to this view's pixels
              // and leaves whatever lies beneath it on the real canvas untouched.
              super.draw(offscreen);

              drawTopLeftCorner(offscreen);
              drawTopRightCorner(offscreen);

              canvas.drawBitmap(bitmap, 0, 0, drawPaint);
              bitmap.recycle();
      }

      /**
       * Encloses the region between the corner point and the ellipse. With radius 10 the path runs
       * from (0,10) up to (0,0), across to (10,0), then arcs from the oval's top (-90°), sweeping
       * -90° back to (0,10).
       */
      private void drawTopLeftCorner(Canvas canvas) {
              Path path = new Path();
              path.moveTo(0, radiusY);
              path.lineTo(0, 0);
              path.lineTo(radiusX, 0);
              path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
              path.close();
              canvas.drawPath(path, maskPaint);
      }
      
      private void drawBottomLeftCorner(Canvas canvas) {
              Path path = new Path();
              path.moveTo(0, getHeight() - radiusY);
              path.lineTo(0, getHeight());
              path.lineTo(radiusX , getHeight());
              path.arcTo(new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2, getWidth()), 90, 90);
              path.close();
              canvas.drawPath(path, maskPaint);
      }
      /**
       * The arc starts at 0° on the oval's right edge, (width, height-radiusY), and sweeps 90° to
       * its bottom point, (width-radiusX, height), where the path began.
       */
      private void drawBottomRightCorner(Canvas canvas) {
              Path path = new Path();
              path.moveTo(getWidth() - radiusX, getHeight());
              path.lineTo(getWidth(), getHeight());
              path.lineTo(getWidth(), getHeight() - radiusY);
              path.arcTo(new RectF(getWidth() - radiusX * 2,
                              getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
              path.close();
              canvas.drawPath(path, maskPaint);
      }
      /**
       * Mirrors the top-left shape. The oval sits against the right edge, and the arc starts at
       * its top, (width-radiusX, 0), then sweeps +90° clockwise to (width, radiusY).
       */
      private void drawTopRightCorner(Canvas canvas) {
              Path path = new Path();
              path.moveTo(getWidth(), radiusY);
              path.lineTo(getWidth(), 0);
              path.lineTo(getWidth() - radiusX, 0);
              path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0 + radiusY * 2), -90, 90);
              path.close();
              canvas.drawPath(path, maskPaint);
      }
      }
