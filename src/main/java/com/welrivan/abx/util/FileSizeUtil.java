package com.welrivan.abx.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of a file in the unit asked for.
 */
public class FileSizeUtil {

    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * sizeType: 1 B, 2 KB, 3 MB, 4 GB; the result is rounded to two decimals. A missing file
     * counts as 0.
     */
    public static double getFileSize(String filePath, int sizeType) {
        // File.length gives 0 for a missing file, so no exception reaches the caller.
        long fileS = new File(filePath).length();
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = fileS / 1024.0;
                break;
            case SIZETYPE_MB:
                value = fileS / 1048576.0;
                break;
            case SIZETYPE_GB:
                value = fileS / 1073741824.0;
                break;
            // Any sizeType other than 2, 3 or 4 returns bytes.
            default:
                value = fileS;
                break;
        }
        // e.g. 1536 bytes is 1.5 in KB, and in MB it rounds to 0.0.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
