/*
 * Wraps the system WallpaperManager to check whether the current live wallpaper is one of this
 * app's services, to clear the wallpaper, and to open the system preview for a chosen wallpaper
 * service. The check and the clear use the application context from BaseApplication. The picker
 * uses the caller's context, because it must start an Activity and build the ComponentName.
 */
package com.zenbetix.theme.ui.startup;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.component.common.base.BaseApplication;
import com.zenbetix.libwallpaper.wallpaper.Wallpaper3DLiveService;
import com.zenbetix.theme.services.CameraFrontLiveWallpaperService;
import com.zenbetix.theme.services.CameraLiveWallpaperService;
import com.zenbetix.theme.services.TimeWallpaperService;
import com.zenbetix.theme.services.VideoWallpaperService;
import com.jaltevo.Magic3DWallpaperService;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>
 * 壁纸相关辅助类
 * 
 */
public final class WallpaperHelper {

    public static final WallpaperHelper instance = new WallpaperHelper();

    private WallpaperHelper() {
    }

    // 当前设置的壁纸是否是本应用的动态壁纸
    public boolean isLiveWallpaperActive() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(BaseApplication.getContext());
        // getWallpaperInfo returns null when a static image is set as wallpaper, so that case
        // falls through to false.
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo != null && !TextUtils.isEmpty(wallpaperInfo.getServiceName())) {
            // The service name is compared with each known tag through Intrinsics.areEqual, which
            // tolerates nulls. The result is true as soon as any one of them matches.
            return Intrinsics.areEqual(CameraFrontLiveWallpaperService.Companion.getTag(), wallpaperInfo.getServiceName())
                    || Intrinsics.areEqual(CameraLiveWallpaperService.Companion.getTag(), wallpaperInfo.getServiceName())
                    || Intrinsics.areEqual(VideoWallpaperService.Companion.getTag(), wallpaperInfo.getServiceName())
                    || Intrinsics.areEqual(TimeWallpaperService.Companion.getTag(), wallpaperInfo.getServiceName())
                    || Intrinsics.areEqual(TimeWallpaperService.Companion.getTag(), wallpaperInfo.getServiceName())
                    ||  Intrinsics.areEqual(Wallpaper3DLiveService.TAG, wallpaperInfo.getServiceName())
                    ||  Intrinsics.areEqual(Magic3DWallpaperService.className, wallpaperInfo.getServiceName());
        }

        return false;
    }

    public void clearWallpaper() {
        try {
            // Any exception from clear() is caught and printed, so callers cannot tell whether the
            // wallpaper was cleared.
            WallpaperManager.getInstance(BaseApplication.getContext()).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openLiveWallpaperPicker(Context context, Class<?> cls){
        if (context == null) {
            return;
        }
        // With the component extra, this action opens the system preview for cls directly instead
        // of a list. The ComponentName takes its package from context, so cls must be a wallpaper
        // service in that package.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, cls));
        context.startActivity(intent);
    }
}
