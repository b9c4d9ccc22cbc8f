/*
 * Stores bitmaps as PNG files in a directory on external storage and reads them back. getFile maps
 * each URL to a file name with MD5Util.md5, so saveBitmap and getImage for the same URL use one
 * path.
 */
package com.welrivan.abx.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD 卡上的图片缓存，文件名为图片地址的 MD5
 */
public class ImageFileCache {
	private static final String CACHE_DIR = "Dida/ImgCache";

	/**
	 * 取缓存的图片；没有缓存时返回 null
	 */
	public Bitmap getImage(String url) {
		File file = getFile(url);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * 把图片存入缓存
	 */
	public void saveBitmap(Bitmap bitmap, String url) {
		File file = getFile(url);
		// Creates the cache directory on the first save. The result is not checked, so a failure
		// surfaces as the IOException caught below.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getFile(String url) {
		return new File(new File(Environment.getExternalStorageDirectory(), CACHE_DIR), MD5Util.md5(url));
	}
}
