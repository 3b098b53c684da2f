/*
 * Static helpers that measure and empty the app's internal and external cache directories. Both
 * public methods walk each directory recursively. The size is summed in bytes and turned into text
 * with two decimals and a unit.
 */
package brisanix.think.com.aunt.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size of the app's cache folders, and their clearing.
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir() can return null when external storage is unavailable, and
        // folderSize counts that as 0.
        size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Each child is emptied before it is deleted because File.delete() fails on a
                // non-empty directory; the cache directories themselves are kept.
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Below 1024 bytes the text is 0K. Otherwise each step divides by 1024, so 1536 bytes
        // gives 1.50KB and 3145728 bytes gives 3.00MB.
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
