/*
 * Maps integer entry ids to screen launches, so callers can open a feature without referring to
 * the target activity. Ids 1 to 8 start the camera, time, clock, shortcut and BrokenManager entry
 * points. Ids 9 to 12 open PreviewListActivity for one WallpaperLiveManager type. Any other id
 * does nothing, and so does a null activity. The class holds no state, so the single shared
 * instance can be used from anywhere.
 */
package com.zenbetix.theme.ui.navigation;

import android.app.Activity;

import com.zenbetix.broken.BrokenManager;
import com.zenbetix.libwallpaper.ui.PreviewListActivity;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveManager;
import com.zenbetix.theme.ui.main.ui.CameraDesktopActivity;
import com.zenbetix.theme.ui.main.ui.CameraPreWallpaperActivity;
import com.zenbetix.theme.ui.shortcut.ui.CreateShortcutActivity;
import com.zenbetix.theme.ui.time.ui.CreateClockAppWidgetActivity;
import com.zenbetix.theme.ui.time.ui.CreateTimeAppWidgetActivity;
import com.zenbetix.theme.ui.time.ui.CreateTimeWallpaperActivity;

/**
 * 统一处理Activity的启动跳转
 */
public final class ActivityNavigator {

    /**
     * Stateless shared instance; the private constructor keeps outside code from creating others.
     */
    public static final ActivityNavigator instance = new ActivityNavigator();

    private ActivityNavigator() {
    }

    /**
     * 导航到指定的Activity，未知的id不做处理
     */
    public final void navigate(int id, Activity activity) {
        // A null activity returns silently instead of throwing.
        if (activity == null) return;

        // Every case ends in break, so each known id starts exactly one launch; the order of the
        // cases has no effect.
        switch (id) {
            case 2:
                BrokenManager.getInstance().openMain(activity, 0);
                break;
            case 3:
                CreateTimeAppWidgetActivity.Companion.start(activity);
                break;
            case 4:
                CreateTimeWallpaperActivity.Companion.start(activity, 1);
                break;
            case 1:
                CameraDesktopActivity.Companion.launch(activity);
                break;
            case 5:
                CreateClockAppWidgetActivity.Companion.start(activity);
                break;
            case 6:
                CreateShortcutActivity.Companion.start(activity);
                break;
            // Ids 9 to 12 open PreviewListActivity with wallpaper type id minus 8, e.g. 10 gives FIREWORK.
            case 10:
                PreviewListActivity.start(activity, WallpaperLiveManager.FIREWORK);
                break;
            case 11:
                PreviewListActivity.start(activity, WallpaperLiveManager.FLOWER);
                break;
            case 9:
                PreviewListActivity.start(activity, WallpaperLiveManager.LIGHTNING);
                break;
            case 12:
                PreviewListActivity.start(activity, WallpaperLiveManager.SEA);
                break;
            case 7:
                // Ids 7 and 8 reach the same activity and differ only in the second argument, 0 or
                // 1.
                CameraPreWallpaperActivity.Companion.launch(activity, 0);
                break;
            case 8:
                CameraPreWallpaperActivity.Companion.launch(activity,1);
                break;
        }
    }
}
