/*
 * An immutable width and height pair whose operations return new instances.
 */
package com.welrivan.abx.util.image;

/**
 * 图像大小控制
 *
 */
public class ImageSize
{
	private static final String SEPARATOR = "x";
	private static final int	INITIAL_STRING_CAPACITY	= 9;

	private final int width;
	private final int height;

	public ImageSize(final int width, final int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * A rotation that is not a multiple of 180 swaps the dimensions, so (640, 480, 90) gives width
	 * 480 and height 640.
	 */
	public ImageSize(final int width, final int height, final int rotation)
	{
		if (rotation % 180 == 0)
		{
			this.width = width;
			this.height = height;
		} else
		{
			this.width = height;
			this.height = width;
		}
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * Integer division truncates, so 1000x750 divided by 3 gives 333x250, and a scale of 0 throws
	 * ArithmeticException.
	 */
	public ImageSize divide(final int scale)
	{
		return new ImageSize(width / scale, height / scale);
	}

	public ImageSize scale(final float scale)
	{
		return new ImageSize((int) (width * scale), (int) (height * scale));
	}

	@Override
	public String toString()
	{
		// Formats as width, "x", height, e.g. "640x480".
		return new StringBuilder(INITIAL_STRING_CAPACITY).append(width).append(SEPARATOR).append(height).toString();
	}
}
