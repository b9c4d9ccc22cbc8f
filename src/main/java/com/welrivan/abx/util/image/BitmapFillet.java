/*
 * Produces a copy of a bitmap with some corners rounded. It paints an opaque anti-aliased mask
 * onto a transparent ARGB_8888 canvas the same size as the source, then draws the source with
 * SRC_IN so only pixels under the mask survive. fillet picks one of five mask helpers by
 * roundType. Each helper draws into the shared canvas with the shared paint before the transfer
 * mode is set, so the mask is complete before the source is drawn.
 */
package com.welrivan.abx.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 几种不同效果(全圆角,左边圆角,上边圆角,右边圆角,下边圆角)的对图片进行切圆角处理
 */
public class BitmapFillet
{

	/**
	 * The round types are compared by value in fillet. Any value other than TOP, LEFT, RIGHT or
	 * BOTTOM, including ROUND_ALL, rounds all four corners.
	 */
	public static final int ROUND_ALL = 347120;
	public static final int ROUND_TOP = 547120;
	public static final int ROUND_LEFT = 647120;
	public static final int ROUND_RIGHT = 747120;
	public static final int ROUND_BOTTOM = 847120;

	/**
	 * 按roundType对bitmap切roundPix像素的圆角,出错时返回原图
	 */
	public static Bitmap fillet(int roundType,Bitmap bitmap, int roundPix) {
		// Any exception while allocating or drawing is caught and the input bitmap is returned as
		// it was passed in.
		try
		{
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();
			final Bitmap outBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(outBmp);
			// Clearing to zero alpha leaves everything outside the mask transparent, so SRC_IN
			// drops the source there.
			canvas.drawARGB(0, 0, 0, 0);
			final Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			if (ROUND_TOP == roundType)
			{
				drawTopCorners(canvas, paint, roundPix, width, height);
			} else if (ROUND_LEFT == roundType)
			{
				drawLeftCorners(canvas, paint, roundPix, width, height);
			} else if (ROUND_RIGHT == roundType)
			{
				drawRightCorners(canvas, paint, roundPix, width, height);
			} else if (ROUND_BOTTOM == roundType)
			{
				drawBottomCorners(canvas, paint, roundPix, width, height);
			} else
			{
				drawAllCorners(canvas, paint, roundPix, width, height);
			}
			// Set only after the mask is drawn: SRC_IN keeps source pixels only where the
			// destination already has alpha.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			final Rect rect = new Rect(0, 0, width, height);
			canvas.drawBitmap(bitmap, rect, rect, paint);
			bitmap=outBmp;
		} catch (Exception e)
		{
		}
		return bitmap;
	}

	/**
	 * The plain rectangle starts at x=roundPix and the rounded rectangle is 2*roundPix wide. For
	 * width 100 and roundPix 10 these are 10..100 and 0..20, so the rounded rectangle's right
	 * corners lie under the plain one and only the left corners show rounded. The other three
	 * helpers mirror this for their edge.
	 */
	private static void drawLeftCorners(Canvas canvas, Paint paint, int roundPix, int width, int height)
	{
		// 填充长方形(去除左边的圆角显示)
		canvas.drawRect(new Rect(roundPix, 0, width, height), paint);
		// 左边圆角
		canvas.drawRoundRect(new RectF(0, 0, roundPix * 2, height), roundPix, roundPix, paint);
	}

	private static void drawRightCorners(Canvas canvas, Paint paint, int roundPix, int width, int height)
	{
		// 填充长方形(去除右边的圆角显示)
		canvas.drawRect(new Rect(0, 0, width - roundPix, height), paint);
		// 右边圆角
		canvas.drawRoundRect(new RectF(width - roundPix * 2, 0, width, height), roundPix, roundPix, paint);
	}

	private static void drawTopCorners(Canvas canvas, Paint paint, int roundPix, int width, int height)
	{
		// 填充长方形(去除上边的圆角显示)
		canvas.drawRect(new Rect(0, roundPix, width, height), paint);
		// 上边圆角
		canvas.drawRoundRect(new RectF(0, 0, width, roundPix * 2), roundPix, roundPix, paint);
	}

	private static void drawBottomCorners(Canvas canvas, Paint paint, int roundPix, int width, int height)
	{
		// 填充长方形(去除下边的圆角显示)
		canvas.drawRect(new Rect(0, 0, width, height - roundPix), paint);
		// 下边圆角
		canvas.drawRoundRect(new RectF(0, height - roundPix * 2, width, height), roundPix, roundPix, paint);
	}

	/**
	 * The whole bounds get radius roundPix at every corner.
	 */
	private static void drawAllCorners(Canvas canvas, Paint paint, int roundPix, int width, int height)
	{
		canvas.drawRoundRect(new RectF(0, 0, width, height), roundPix, roundPix, paint);
	}
}
