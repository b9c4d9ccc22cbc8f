package com.welrivan.abx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files and screen sizes: the app's image directory (photos taken and cropped before upload),
 * decoding, rotating, cropping and saving bitmaps.
 */
public class ResourceManager {

    private static File getImageDir() {
        // The directory sits under the root of shared external storage, which must be mounted and
        // writable.
        return new File(Environment.getExternalStorageDirectory(), "abx/images");
    }

    /**
     * A new JPEG file name in the image directory; the directory is created if needed and the
     * file is written by the caller.
     */
    public static File createImageFile() {
        File dir = getImageDir();
        // The result of mkdirs is not checked; if it fails, the caller's write to the file fails.
        dir.mkdirs();
        // Names come from the millisecond clock, so two calls within the same millisecond return
        // the same file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Deletes the image directory with the files in it.
     */
    public static void clearImageDir() {
        File dir = getImageDir();
        // listFiles returns null when the directory is missing or unreadable. Only files and empty
        // subdirectories go, and dir.delete fails while anything is left.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    public static void saveBitmap(Bitmap b, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The output is always JPEG at full quality, whatever extension the path has.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * {width, height} of the image file, read without decoding its pixels.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the file cannot be decoded, both values are -1.
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Decodes the file scaled down by a power of two while both sides stay at least reqW x reqH.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledFile(String path, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (reqW > 0 && reqH > 0) {
            // The sample size doubles while the next halving still meets both sizes. For 4000x3000
            // and 1000x1000 it gives 2 (2000x1500), not 4 (1000x750). Non-positive requests decode
            // at full size.
            while (options.outWidth / (inSampleSize * 2) >= reqW
                    && options.outHeight / (inSampleSize * 2) >= reqH) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Rotation in degrees (0, 90, 180 or 270) recorded in the file's EXIF orientation.
     */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as NORMAL; mirrored orientations also map to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as unrotated.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A copy of b turned clockwise by degrees.
     */
    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the result. Angles other than multiples of 90 enlarge the bitmap and
        // leave transparent corners.
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    }

    public static int dp2px(Context c, float dp) {
        // This rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap cropBitmap(Bitmap b, int x, int y, int w, int h) {
        // The rectangle must lie inside b, otherwise createBitmap throws IllegalArgumentException.
        return Bitmap.createBitmap(b, x, y, w, h);
    }
}
