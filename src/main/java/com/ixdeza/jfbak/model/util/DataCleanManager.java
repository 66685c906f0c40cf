/*
 * Measures and empties the app's cache folders, walking both with the same cacheDirs list so that
 * the size shown covers exactly the folders that get cleared. getTotalCacheSize adds up file
 * lengths recursively and formats the total, while clearAllCache deletes everything inside each
 * folder but keeps the folders themselves.
 */
package com.ixdeza.jfbak.model.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and empties the app's cache folders: the internal one, and the external one when
 * storage is mounted.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static File[] cacheDirs(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even while storage is mounted; both walkers skip
            // a null folder.
            return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
        }
        return new File[]{context.getCacheDir()};
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // Only file lengths are added, so an empty directory counts as 0 bytes.
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        for (File child : dir.listFiles()) {
            // The child is emptied before delete(), because File.delete removes a directory only
            // when it is empty.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Kilobytes under a megabyte, then megabytes, then gigabytes, with at most two decimals:
     * 0 bytes gives "0K", 1536 bytes "1.5K".
     */
    private static String getFormatSize(long size) {
        double value = size / 1024.0;
        String unit = "K";
        // Example: 1536 × 1024 bytes gives 1536 K, which is at least 1024, so the value becomes
        // 1.5 and the unit M.
        if (value >= 1024) {
            value /= 1024;
            unit = "M";
        }
        if (value >= 1024) {
            value /= 1024;
            unit = "G";
        }
        // stripTrailingZeros turns 1.50 into 1.5 and 0.00 into 0, and toPlainString keeps a value
        // like 10 from printing as 1E+1.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + unit;
    }
}
