/*
 * Measures and clears the app's cache directories. getTotalCacheSize adds the internal cache size
 * from getFolderSize to the external one when external storage is mounted. It then turns the byte
 * count into text with getFormatSize. clearAllCache clears SystemConfigManager's cache and removes
 * the cache directories and the gift GIF folder through the recursive deleteDir.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    //清除缓存
    public static boolean clearAllCache(Context context) {
        // The return value reports only the external cache deletion. The internal cache and gift
        // GIF results are ignored, and unmounted external storage returns false even if the
        // internal cache was removed.
        SystemConfigManager.clearCache(context);
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            boolean clearLocalVersionResult = deleteDir(context.getExternalCacheDir());
            deleteDir(new File(MusicConstants.GIFT_GIF_PATH));
            return clearLocalVersionResult;
        }
        return false;
    }

    //删除文件夹
    private static boolean deleteDir(File dir) {
        // Depth-first: children are deleted before their directory, and the first failure stops
        // the walk with false. A plain file skips the loop and is deleted directly. A directory
        // whose listing is null returns true without being deleted. The directory passed in is
        // removed too, not just emptied.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null) {
                return true;
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }


    //获取文件夹的大小
    public static long getFolderSize(File file) throws Exception {
        // A null file or an unlistable directory makes the loop throw. The exception is caught and
        // logged, and that level returns what it had counted so far, so a failing subfolder adds
        // its partial size instead of aborting the total.
        long size = 0;
        try {
            File[] fileList = file.listFiles();

            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFormatSize(double size) {
        // Example: 1536 bytes is 1.5 KB and prints "1.50KB"; 5242880 bytes prints "5.00M".
        // Anything under 1024 bytes prints "0.00M", and results are rounded half-up to two places.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00M";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // This branch builds the BigDecimal straight from the double rather than from its decimal
        // string as the others do.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
