/*
 * Holds video wallpaper settings in static fields exposed through getters and pushes changes to
 * VideoWallpaperService. Setting a video stores the uri first. If this app's service is already
 * the active live wallpaper, the service is notified. Otherwise the system live wallpaper picker
 * opens for that service. Changing the sound setting stores the flag and then notifies the
 * service.
 */
package com.zenbetix.theme.ui.navigation;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;

import com.zenbetix.theme.services.VideoWallpaperService;
import com.zenbetix.theme.ui.startup.WallpaperHelper;

public final class VideoWallpaperHelper {

    public static final VideoWallpaperHelper instance = new VideoWallpaperHelper();

    private VideoWallpaperHelper() {
    }

    /**
     * Static, so these values last only for the process and start as null uri, looping on and
     * sound off.
     */
    private static Uri videoUri;
    private static boolean looping = true;
    private static boolean soundOn;

    public final Uri getVideoUri() {
        return videoUri;
    }

    public final boolean isLooping() {
        return looping;
    }

    public final boolean isSoundOn() {
        return soundOn;
    }

    /**
     * 设置视频壁纸
     */
    public final void setVideoWallpaper(Context context, Uri uri) {
        // Stored before either branch, so getVideoUri already returns the new uri when the service
        // is notified or the picker opens.
        videoUri = uri;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // getWallpaperInfo is null when the current wallpaper is not a live one; the class-name
        // comparison then tells whether the live wallpaper is this service.
        if (wallpaperInfo != null && VideoWallpaperService.class.getName().equals(wallpaperInfo.getServiceName())) {
            // 当前已经是本应用的视频壁纸，通知服务更新视频
            VideoWallpaperService.Companion.notifySetVideo(context);
        } else {
            // 打开系统动态壁纸选择界面
            WallpaperHelper.instance.openLiveWallpaperPicker(context, VideoWallpaperService.class);
        }
    }

    public final void setSoundOn(Context context, boolean soundOn) {
        // Set before notifying the service, so isSoundOn already returns the new value.
        VideoWallpaperHelper.soundOn = soundOn;
        VideoWallpaperService.Companion.notifySetVoice(context);
    }
}
