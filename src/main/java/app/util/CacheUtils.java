/*
 * Measures the app's cache and file directories and deletes them once they reach 524288000 bytes,
 * that is 500 × 1024 × 1024. clearCacheIfOver checks two totals independently. The first is the
 * internal plus external cache dirs, cleared with clearAllCache; the second is a fixed folder
 * under external storage plus the external files dir, cleared with clearCacheDirs. Sizes come from
 * the recursive getFolderSize, and any exception during the check is printed and ignored.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 描述：清理缓存
 */
public class CacheUtils {

    /**
     * 清除应用的内部与外部缓存
     */
    public static boolean clearAllCache() {
        Log.e("lm","clearAllCache -->");
        // && short-circuits, so if the internal clean returns false the external cache is not
        // cleaned.
        return CleanUtils.cleanInternalCache() && CleanUtils.cleanExternalCache();
    }

    /**
     * 清理下面两个路径
     */
    public static void clearCacheDirs() {
        CleanUtils.cleanCustomDir(PathUtils.getExternalStoragePath() + "/__bidu_cache_dir");
        Log.e("lm","__bidu_cache_dir -->");
        // Only the second path is guarded by the mount check; the first is cleaned regardless.
        if (!isExternalStorageUnmounted()) {
            //需要清理的外部文件的路径
            CleanUtils.cleanCustomDir(PathUtils.getExternalAppFilesPath());
            Log.e("lm","删除文件file -->");
        }
    }

    public static long getAppCacheSize(Context context) {
        long internalSize = getFolderSize(context.getCacheDir());
        long externalSize = 0;
        if (!isExternalStorageUnmounted()) {
            externalSize = getFolderSize(context.getExternalCacheDir());
        }
        return internalSize + externalSize;
    }

    public static long getAppDataSize() {
        File cachedir = new File(PathUtils.getExternalStoragePath() + "/__bidu_cache_dir");
        long cacheDataSize = 0;
        if (cachedir.exists()) {
            cacheDataSize = getFolderSize(cachedir);
        }

        long externalDataSize = 0;
        if (!isExternalStorageUnmounted()) {
            //需要清理的外部文件的路径
            File fileDir = Utils.getApp().getExternalFilesDir(null);
            externalDataSize = getFolderSize(fileDir);
        }
        return cacheDataSize + externalDataSize;
    }

    /**
     * 超过 500MB 时清除app 文件
     *
     * @param context
     */
    public static void clearCacheIfOver(Context context) {
        try {
            long cacheSize = getAppCacheSize(context);
            if (cacheSize >= 524288000L) {
                clearAllCache();
            }
            long itemCacheSize = getAppDataSize();
            if (itemCacheSize >= 524288000L) {
                clearCacheDirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     *
     * @return long
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path, and a null file
            // throws as well. Either NullPointerException is caught, and the sum gathered so far,
            // often 0, is returned.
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

    public static boolean isExternalStorageUnmounted() {
        // Any state other than MEDIA_MOUNTED, including read-only mounts, counts as unmounted.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
