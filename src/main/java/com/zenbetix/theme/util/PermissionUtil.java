package com.zenbetix.theme.util;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.zenbetix.theme.ui.time.services.AppWidgetClockProvider;
import com.zenbetix.theme.ui.time.services.AppWidgetTimeProvider;

/**
 * The app widgets keep a service running; the permission asked for here is the exemption from
 * battery optimisation (API 23 and up), without which the system stops that service.
 */
public final class PermissionUtil {
    public static final PermissionUtil INSTANCE = new PermissionUtil();

    private PermissionUtil() {
    }

    /**
     * True below API 23, where there is no battery optimisation to be exempt from.
     */
    public final boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public final boolean isEnabled(Context context) {
        return hasPermission(context);
    }

    /**
     * Asks the system to exempt the app; where the request screen is missing, the app's settings
     * page opens instead.
     */
    public final void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        openPermissionSettings(activity);
    }

    public final void openPermissionSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openSettings(Activity activity) {
        openPermissionSettings(activity);
    }

    /**
     * Sends the update broadcast to each widget provider that has widgets placed. Its onUpdate
     * reloads the saved settings and starts the widget's service.
     */
    public final void startWidgetService(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        Class<?>[] providers = {AppWidgetTimeProvider.class, AppWidgetClockProvider.class};
        for (Class<?> provider : providers) {
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
            if (ids != null && ids.length > 0) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.setClass(context, provider);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(intent);
            }
        }
    }
}
