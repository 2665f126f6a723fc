/*
 * Process-wide singleton that carries the wallpaper name, sound and volume settings to
 * Wallpaper3DLiveService engines, which read them when they are created.
 */
package com.zenbetix.libwallpaper.wallpaper;

import com.zenbetix.libwallpaper.R;

public class WallpaperLiveHelper {
    public String wallpaperName;
    public int soundId = R.raw.thunder;
    public boolean isVolume = false;
    public Boolean isDownFile = false;

    private WallpaperLiveHelper() {
    }

    /**
     * The holder class is loaded only on the first get(), so the instance is created lazily and
     * once, under the JVM's class initialisation locking.
     */
    private static class SingletonHolder {
        private static final WallpaperLiveHelper INSTANCE = new WallpaperLiveHelper();
    }

    public static WallpaperLiveHelper get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设置动态壁纸路径
     */
    public void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    /**
     * 设置声音效果
     */
    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }


}
