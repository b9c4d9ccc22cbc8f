/*
 * Computes decode sample sizes and display scales for images, bounded by the device's OpenGL ES
 * maximum texture size, which is read once when the class loads. defineTargetSize fills unknown
 * view dimensions from a maximum size. computeImageSampleSize derives an integer subsample for
 * FIT_INSIDE or CROP, then passes it through adjustSampleSize so the sampled image also fits the
 * texture limit. computeImageScale gives the exact float scale to reach a target size.
 */
package com.welrivan.abx.util.image;

import android.opengl.GLES10;

/**
 * 用于计算带样本量的图像大小
 *
 */
public final class ImageSizeUtils
{

	private static final int MIN_TEXTURE_SIZE = 2048;
	private static ImageSize MAX_TEXTURE_SIZE;

	static
	{
		final int[] maxTextureSize = new int[1];
		// If the query leaves the array at 0, the floor of 2048 still gives a 2048x2048 limit.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		final int result = Math.max(maxTextureSize[0], MIN_TEXTURE_SIZE);
		MAX_TEXTURE_SIZE = new ImageSize(result, result);
	}

	private ImageSizeUtils()
	{
	}

	/**
	 * 计算ImageAware的真实高、宽。<br />
	 * ImageAware的宽、高不大于0时取maxImageSize对应的值
	 *
	 * @param imageAware  被包装的图像
	 * @param maxImageSize 最大尺寸/图像尺寸
	 * @return 目标宽、目标高
	 */
	public static ImageSize defineTargetSize(ImageAware imageAware, ImageSize maxImageSize)
	{
		// A non-positive width or height means unknown, and each is replaced independently.
		int width = imageAware.getWidth();
		if (width <= 0) width = maxImageSize.getWidth();

		int height = imageAware.getHeight();
		if (height <= 0) height = maxImageSize.getHeight();

		return new ImageSize(width, height);
	}

	/**
	 * 计算大小示例<br />
	 *
	 * @param srcSize  要按比例缩放的图像尺寸
	 * @param targetSize Target (required) size to scale to. Actual scale value can differs from pointed value because of
	 *                   rounding to power of 2.
	 * @param viewScaleType Scale type for placing image in ImageView
	 * @param powerOf2Scale <b>true</b> - 如果尺度值舍入2为幂
	 * @return 适合的样本大小
	 */
	public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
											 boolean powerOf2Scale)
	{
		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		int scale = 1;
		switch (viewScaleType)
		{
			case FIT_INSIDE:
				if (powerOf2Scale)
				{
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Doubles until both halves fit. For source 4000x3000 and target 500x500 the
					// halves are 2000x1500: scale 2 gives 1000 > 500, and scale 4 gives 500x375,
					// which stops the loop at 4.
					while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight)
					{
						scale *= 2;
					}
				} else
				{
					// Uses integer ratios, so a target dimension of 0 throws ArithmeticException.
					scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // FIT_INSIDE
				}
				break;
			case CROP:
				if (powerOf2Scale)
				{
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Unlike FIT_INSIDE, this stops as soon as either halved dimension is no
					// larger than its target.
					while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight)
					{
						scale *= 2;
					}
				} else
				{
					// The smaller ratio wins so the sampled image still covers both target
					// dimensions.
					scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // CROP
				}
				break;
		}

		// A source smaller than the target gives a ratio of 0, which is raised to 1, meaning no
		// reduction.
		if (scale < 1)
		{
			scale = 1;
		}
		scale = adjustSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);
		return scale;
	}

	/** 根据纹理上限调整大小 */
	private static int adjustSampleSize(int srcWidth, int srcHeight, int scale, boolean powerOf2scale)
	{
		final int maxWidth = MAX_TEXTURE_SIZE.getWidth();
		final int maxHeight = MAX_TEXTURE_SIZE.getHeight();
		while (true)
		{
			// Grows the scale until both sampled dimensions are within the texture limit.
			// Power-of-2 mode doubles it; otherwise it steps by one. For a 5000-wide source and
			// limit 2048, scale 1 goes to 2 (2500 is still too wide) and then 4 (1250).
			if ((srcWidth / scale) > maxWidth || (srcHeight / scale) > maxHeight)
			{
				if (powerOf2scale)
				{
					scale *= 2;
				} else
				{
					scale++;
				}
			} else
			{
				break;
			}
		}
		return scale;
	}

	/** 计算源图像能装入OpenGL ES纹理所需的缩小比例 */
	public static int computeMaxTextureScale(ImageSize srcSize)
	{
		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();
		final int maxWidth = MAX_TEXTURE_SIZE.getWidth();
		final int maxHeight = MAX_TEXTURE_SIZE.getHeight();
		// Takes the ceiling of each ratio and the larger wins, so 5000x1000 with limit 2048 gives
		// max(3, 1) = 3.
		return Math.max((int) Math.ceil((float) srcWidth / maxWidth), (int) Math.ceil((float) srcHeight / maxHeight));
	}

	/**
	 * 计算图像的精确缩放比例
	 *
	 * @param cfgSize  原始图片
	 * @param bitmap 目标尺寸
	 * @param viewScaleType 适合显示在ImageView图像的规模类型
	 * @param powerOf2scale <b>true</b> - 如果尺度值舍入2为幂
	 * @return  精度规模价值
	 */
	public static float computeImageScale(ImageSize cfgSize, ImageSize bitmap, ViewScaleType viewScaleType, boolean powerOf2scale)
	{
		final int srcWidth = cfgSize.getWidth();
		final int srcHeight = cfgSize.getHeight();
		final int targetWidth = bitmap.getWidth();
		final int targetHeight = bitmap.getHeight();

		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float) srcHeight / targetHeight;

		int destWidth;
		int destHeight;
		// FIT_INSIDE matches the dimension with the larger ratio so both fit; CROP matches the
		// smaller so both are covered. For source 800x600 and target 400x400, widthScale is 2 and
		// heightScale 1.5, so FIT_INSIDE yields 400x300.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale))
		{
			destWidth = targetWidth;
			destHeight = (int) (srcHeight / widthScale);
		} else
		{
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1f;
		// Without power-of-2 only a reduction in both dimensions changes the scale, so
		// enlargements stay 1. With it, any change in both does. In the example above the result
		// is 400/800 = 0.5.
		if ((!powerOf2scale && destWidth < srcWidth && destHeight < srcHeight) || (powerOf2scale && destWidth != srcWidth && destHeight != srcHeight))
		{
			scale = (float) destWidth / srcWidth;
		}
		return scale;
	}
}
