/*
 * Holds app-wide strings and integers in static final fields, all set once in a static initializer
 * and read through instance getters on the single INSTANCE, so callers write
 * AppConstants.INSTANCE.getX(). The values are a cache directory path taken from the running
 * application, several relative directory segments, a file-provider authority, intent extra keys,
 * permission names and request codes. Nothing changes after class initialization, so each getter
 * returns the same value for the life of the process.
 */
package com.zenbetix.theme.comm;

import android.app.Application;

import com.component.common.base.BaseApplication;

import java.io.File;

/**
 * The static block dereferences BaseApplication.application, so that field must be set before this class is
 * first used.
 */
public final class AppConstants {
    /**
     * The directory fields other than cacheDir hold relative segments that start with a slash,
     * such as "/image". They are not absolute paths.
     */
    private static final String appWidgetDir;
    private static final String appKey;
    private static final String apkDir;
    private static final String copyDir;
    private static final String cacheDir;
    private static final String fileProviderAuthority;
    private static final String imageDir;
    private static final String wechatAppId;
    private static final String wechatAppSecret;
    private static final String extraWebUrl;
    private static final String extraWebTitle;
    private static final String cameraPermission;
    private static final String storagePermission;
    /**
     * Request codes fall into two ranges: 111–112 beside the camera and storage permission fields,
     * and 1111–1117 for the rest. All of them are distinct, so one result handler can tell which
     * request a result belongs to.
     */
    private static final int requestCodePick;
    private static final int requestCodeCrop;
    private static final int requestCodeScan;
    private static final int requestCodeShare;
    private static final int requestCodeDownload;
    private static final int requestCodeCamera;
    private static final int requestCodeStorage;
    private static final int requestCodeInstall;
    private static final int requestCodeNotify;
    /**
     * This is the only instance, because the constructor is private.
     */
    public static final AppConstants INSTANCE;

    public final String getApkDir() {
        return apkDir;
    }

    public final String getAppWidgetDir() {
        return appWidgetDir;
    }

    public final String getCacheDir() {
        return cacheDir;
    }

    public final String getCopyDir() {
        return copyDir;
    }

    public final String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public final String getImageDir() {
        return imageDir;
    }

    public final int getRequestCodeCamera() {
        return requestCodeCamera;
    }

    public final int getRequestCodeStorage() {
        return requestCodeStorage;
    }

    public final String getCameraPermission() {
        return cameraPermission;
    }

    public final String getStoragePermission() {
        return storagePermission;
    }

    public final int getRequestCodeNotify() {
        return requestCodeNotify;
    }

    public final int getRequestCodeInstall() {
        return requestCodeInstall;
    }

    public final int getRequestCodeScan() {
        return requestCodeScan;
    }

    public final int getRequestCodeCrop() {
        return requestCodeCrop;
    }

    public final int getRequestCodeDownload() {
        return requestCodeDownload;
    }

    public final int getRequestCodeShare() {
        return requestCodeShare;
    }

    public final int getRequestCodePick() {
        return requestCodePick;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getExtraWebTitle() {
        return extraWebTitle;
    }

    public final String getExtraWebUrl() {
        return extraWebUrl;
    }

    public final String getWechatAppId() {
        return wechatAppId;
    }

    public final String getWechatAppSecret() {
        return wechatAppSecret;
    }

    private AppConstants() {
    }

    static {

        INSTANCE = new AppConstants();
        File dataFile = BaseApplication.application.getExternalFilesDir(null);
        // The external data path is built but not kept.
        String dataDir = (dataFile != null ? dataFile.getAbsolutePath() : null) + "/ltx_data";
        Application context = BaseApplication.application;
        // getCacheDir() is the app's internal cache directory, so cacheDir is an absolute path
        // that needs no storage permission.
        File cacheFile = context.getCacheDir();
        cacheDir = cacheFile.getAbsolutePath();
        imageDir = "/image";
        copyDir = "/copy";
        appWidgetDir = "/appWidget";
        apkDir = "/apks";
        appKey = "YOUR_APP_KEY";
        wechatAppId = "YOUR_WECHAT_APP_ID";
        wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
        // A FileProvider must be declared with this same authority for content URIs built with it
        // to resolve.
        fileProviderAuthority = "com.zenbetix.theme.comm.myfileprovide";
        requestCodeCamera = 111;
        requestCodeStorage = 112;
        cameraPermission = "android.permission.CAMERA";
        storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // These are the keys for putting a URL and a title into an Intent's extras. Sender and
        // receiver must both use them.
        extraWebUrl = "web_url";
        extraWebTitle = "web_title";
        requestCodePick = 1111;
        requestCodeCrop = 1112;
        requestCodeScan = 1113;
        requestCodeShare = 1114;
        requestCodeDownload = 1115;
        requestCodeInstall = 1116;
        requestCodeNotify = 1117;
    }


}
