/*
 * Reacts to system and app broadcasts for the widgets. Unlock, boot and screen-on events start
 * both the time and clock widget services through their helpers. Shutdown is only logged. The two
 * custom create-widget actions record a pending preview on StartupManager.instance and then open
 * the splash screen. A null context or intent, or an intent with no action, is ignored.
 */
package com.zenbetix.theme.ui.time.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.zenbetix.theme.ui.startup.StartupManager;
import com.zenbetix.theme.ui.widget.ClockAppWidgetHelper;
import com.zenbetix.theme.ui.widget.TimeAppWidgetHelper;
import com.zenbetix.theme.util.SystemIntents;

import timber.log.Timber;

@Keep
public final class MyAppWidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (context == null) return;

        // A null intent and an intent without an action are handled the same way, since both leave
        // actionStr null and skip the switch.
        final String actionStr = (intent != null) ? intent.getAction() : null;
        if (actionStr != null) {
            switch (actionStr) {
                // When a service is already running, another start only reaches its
                // onStartCommand, which keeps a live update thread. Repeated unlock, boot or
                // screen-on broadcasts therefore do not add threads.
                case Intent.ACTION_USER_PRESENT:
                    Timber.tag("fangzhi").i("手机解锁");
                    TimeAppWidgetHelper.instance.startService(context.getApplicationContext());
                    ClockAppWidgetHelper.instance.startService(context.getApplicationContext());
                    break;

                case Intent.ACTION_BOOT_COMPLETED:
                    Timber.tag("fangzhi").i("手机开机了");
                    TimeAppWidgetHelper.instance.startService(context.getApplicationContext());
                    ClockAppWidgetHelper.instance.startService(context.getApplicationContext());
                    break;
                case Intent.ACTION_SCREEN_ON://屏幕亮屏
                    Timber.tag("fangzhi").i("亮屏");
                    TimeAppWidgetHelper.instance.startService(context.getApplicationContext());
                    ClockAppWidgetHelper.instance.startService(context.getApplicationContext());
                    break;
                // Shutdown is only logged here; nothing is stopped or saved.
                case Intent.ACTION_SHUTDOWN:
                    Timber.tag("fangzhi").i("手机关机了");
                    break;
                // Sets the time preview pending value to 1 on StartupManager before opening the
                // splash screen with the receiver's own context.
                case "com.zenbetix.theme.widget.start_create_time_app_widget":
                    Timber.tag("fangzhi").i("启动app");
                    StartupManager.instance.setTimePreviewPending(1);
                    SystemIntents.INSTANCE.startSplash(context);
                    break;
                // This is the same flow as above but for the clock widget, and it sets the clock
                // preview pending value instead.
                case "com.zenbetix.theme.widget.start_create_clock_app_widget":
                    Timber.tag("fangzhi").i("启动app");
                    StartupManager.instance.setClockPreviewPending(1);
                    SystemIntents.INSTANCE.startSplash(context);
                    break;
            }
        }

    }

}
