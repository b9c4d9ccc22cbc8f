package com.welrivan.abx.util.image;

import android.widget.ImageView;

/**
 * 在ImageView显示图像时定义图像缩放规则
 *  
 */
public enum ViewScaleType
{
	/**
	 * Scale the image to fit inside the borders of the <b>ImageView</b> while
	 * maintaining the source aspect ratio.
	 */
	FIT_INSIDE,
	/**
	 * Scale the image uniformly (maintain the source's aspect ratio) to fill
	 * the ImageView's bounds. One dimension of the image will overflow the
	 * View's bounds.
	 */
	CROP;

	/**
	 * 确定在提供的ImageView中显示图像的图像缩放类型
	 *
	 * @param imageView ImageView，在其中显示图像
	 * @return View 缩放类型
	 */
	public static ViewScaleType fromImageView(ImageView imageView)
	{
		// The FIT_* types and CENTER_INSIDE keep the whole image visible. MATRIX, CENTER,
		// CENTER_CROP and any other type map to CROP.
		switch (imageView.getScaleType())
		{
			case FIT_CENTER:
			case FIT_XY:
			case FIT_START:
			case FIT_END:
			case CENTER_INSIDE:
				return FIT_INSIDE;
			case MATRIX:
			case CENTER:
			case CENTER_CROP:
			default:
				return CROP;
		}
	}
}
