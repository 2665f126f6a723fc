/*
 * Holds process-wide constants and mutable static values for the wallpaper library: cache
 * directory paths under the app's cache folder, a shared Random, and a few flags and counters.
 */
package com.zenbetix.libwallpaper;

import com.component.common.base.BaseApplication;

import java.util.Random;

public class Constant {

    public static Random random = new Random();
    public static String tempDir = "";
    public static String SCOREVALUE = "scorevalue";

    /**
     * Static fields are computed when the class is first loaded, so BaseApplication.getContext()
     * is called at that moment; the other directory constants are built on top of this path.
     */
    public final static String BASE_PATH = BaseApplication.getContext().getCacheDir().getAbsolutePath() + "/WallPaper/";
    public final static String TEMP_PATH = BASE_PATH + "/.cache/";
    public final static String TEMP_IMAGELOAD_PATH = BASE_PATH + "/.imageload/";
    public final static String BACKUP_IMAGE_CACHE_DIR = BASE_PATH + ".imagecache";
    public final static String AFINAL_CACHE_DIR = BASE_PATH + ".afinal";
    public final static String ZIP_CACHE_DIR = BaseApplication.getContext().getCacheDir().getAbsolutePath();
    public final static String STICKER_DIR = BASE_PATH + "sticker";

    public static final String PARTIAL_DIR = BASE_PATH + ".partial";
    public static final String ALLSCREEN_DIR = BASE_PATH + ".allscreen";
    public static final String TOUCHEFFECT_DIR = BASE_PATH + ".toucheffect";
    public static long appStart = 0;

    public static boolean homeHeyzapFullScreenShow = true;
    public static boolean homeFullScreenShow = true;
}
