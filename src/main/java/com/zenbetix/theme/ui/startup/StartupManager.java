/*
 * Runs startup work: one-time third-party SDK setup, opening a pending widget preview screen, and
 * a delayed update check from the home screen. The pending preview flags are static ints set
 * through the two setters and consumed by launchPendingPreview, which clears only the flag it acts
 * on. showStartupDialogs opens any pending preview, starts the widget services, then checks a
 * boolean stored under id 3 in KvStore. If that boolean is not yet set, it is written true and no
 * update check runs, so the check only happens on later calls.
 */
package com.zenbetix.theme.ui.startup;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.component.common.base.BaseApplication;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.ui.event.AppEventHandler;
import com.zenbetix.theme.ui.time.ui.AppWidgetClockPreviewActivity;
import com.zenbetix.theme.ui.time.ui.AppWidgetTimePreviewActivity;
import com.zenbetix.theme.ui.widget.TimeAppWidgetHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import com.blankj.utilcode.util.AppUtils;

import app.util.AppResources;
import app.util.DelayedTaskRunner;
import app.util.KvStore;

/**
 * <p>
 * 启动管理器：启动时 Dialog 的统一处理、third sdk 初始化
 * 
 */
public final class StartupManager {

    public static final StartupManager instance = new StartupManager();

    /**
     * 待启动的 App Widget 预览页面标记，为 1 时启动
     */
    private static int timePreviewPending = 0;
    private static int clockPreviewPending = 0;

    private StartupManager() {
    }

    /**
     * 初始化第三方 SDK
     */
    private void initThirdPartySdk() {
        AppConstants appConstants = AppConstants.INSTANCE;
        // The WeChat app id, secret and file provider authority are registered with PlatformConfig
        // before UMConfigure.init runs.
        PlatformConfig.setWeixin(appConstants.getWechatAppId(), appConstants.getWechatAppSecret());
        PlatformConfig.setWXFileProvider(appConstants.getFileProviderAuthority());

        // SDK logging follows AppUtils.isAppDebug, so it is enabled only in debug builds.
        UMConfigure.setLogEnabled(AppUtils.isAppDebug());
        UMConfigure.init(BaseApplication.getContext(), appConstants.getAppKey(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 启动 pending 状态的预览页面
     *
     * @param context 调用的上下文
     */
    public void launchPendingPreview(@NonNull Context context) {
        // Only one preview opens per call. When both flags are 1, the time preview wins and the
        // clock flag stays set for a later call. Any value other than 1 is ignored.
        if (timePreviewPending == 1) {
            AppWidgetTimePreviewActivity.Companion.start(context);

            timePreviewPending = 0;
        } else if (clockPreviewPending == 1) {
            AppWidgetClockPreviewActivity.launcher.launch(context);

            clockPreviewPending = 0;
        }
    }

    /**
     * 显示首页 Dialog 相关
     */
    public void showStartupDialogs(@NonNull Activity context) {
        launchPendingPreview(context);

        TimeAppWidgetHelper.instance.startServicesAsync(BaseApplication.getContext());

        if (!KvStore.getDefault().getBooleanById(3)) {
            KvStore.getDefault().putBooleanById(3, Boolean.TRUE);
        } else {
            // 检测更新：延迟两秒
            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Activity captured here is used after the 2000 ms delay, and passing
                    // false means no toast appears when the app is already up to date.
                    UpdateChecker.instance.checkUpdate(context, false);
                }
            }, 2000L);
        }
    }

    /**
     * 应用初始化逻辑
     *
     * @param didActivityRecreate 为 true 时即使不是第一次启动也执行初始化
     */
    public void initIfFirstRun(boolean didActivityRecreate) {
        // When both are false nothing runs, so the MAC address, the SDKs and the event handler are
        // left uninitialized on this call.
        if (isFirstInstance() || didActivityRecreate) {
            AppResources.initMacAddress();

            initThirdPartySdk();

            // 注册 event 处理器
            AppEventHandler.getInstance().register();
        }
    }

    /**
     * 是否第一次启动应用
     *
     * @return 返回 true 表示第一次启动应用程序；返回 false，表示已经启动过应用了
     */
    public boolean isFirstInstance() {
        // This reads a string-keyed flag, unlike the id-keyed flag in showStartupDialogs, and
        // nothing in this class writes it.
        return KvStore.getDefault().getBoolean("is_first_instance");
    }

    /**
     * Setting 1 makes the next launchPendingPreview open the time preview. The field is static, so
     * every caller shares it.
     */
    public void setTimePreviewPending(int timePreviewPending) {
        StartupManager.timePreviewPending = timePreviewPending;
    }

    public void setClockPreviewPending(int clockPreviewPending) {
        StartupManager.clockPreviewPending = clockPreviewPending;
    }

}
