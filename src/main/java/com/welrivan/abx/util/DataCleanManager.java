/*
 * Measures and deletes the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. getTotalCacheSize sums both trees through the recursive getFolderSize and
 * turns the byte count into text with getFormatSize. clearAllCache removes both trees through the
 * recursive deleteDir, which deletes the cache folders themselves as well as their contents.
 */
package com.welrivan.abx.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理: measures and deletes the app's internal and external cache folders.
 */
public class DataCleanManager {

    /**
     * Size of both cache folders, formatted, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external folder is only measured while storage is mounted; getExternalCacheDir can
        // still return null, which getFolderSize counts as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        clearExternalCache(context);
    }

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the folder's contents and then the folder; a null dir is nothing to delete.
     */
    private static boolean deleteDir(File dir) {
        // Depth first: File.delete fails on a non-empty directory, so every child has to go before
        // the folder itself.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that can't be deleted and leaves the rest; the false
                // passes up, so no parent folder is tried either.
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for plain files and emptied folders alike; a null dir counts as success.
        return dir == null || dir.delete();
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, which both count as 0
        // bytes.
        if (fileList == null) {
            return size;
        }
        for (int i = 0; i < fileList.length; i++) {
            // Only file lengths add up; subfolders contribute the sum of their own files.
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB, GB or TB with two decimals.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Under 1024 bytes the raw double is printed, e.g. 512 becomes "512.0B".
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Example: 1536 bytes give kiloByte 1.5 and "1.50KB". Going through Double.toString
            // makes HALF_UP round the decimal as printed.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Example: 1310720 bytes give megaByte 1.25 and "1.25MB".
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Sizes of 1024 GB and above.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
