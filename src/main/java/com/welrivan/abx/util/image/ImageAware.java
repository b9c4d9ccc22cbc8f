package com.welrivan.abx.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 控制对图像显示
 *
 */
public interface ImageAware
{
	/**
	 * 获取目标图像的宽度.
	 *
	 * @return 正整数 - 真实目标宽度; 未知时返回不大于0的值
	 */
	int getWidth();

	/**
	 * 获取目标图像的高度; 未知时返回不大于0的值.
	 */
	int getHeight();

	/**
	 * The scale rule used when sizing the image for this target; see ViewScaleType.
	 */
	ViewScaleType getScaleType();

	/**
	 * 获取包装的实际View
	 *
	 * @return 被包装的View
	 */
	View getWrappedView();

	/**
	 * @return 真，如果被包装对象已被回收
	 */
	boolean isCollected();

	int getId();

	boolean setImageDrawable(Drawable drawable);

	boolean setImageBitmap(Bitmap bitmap);
}
