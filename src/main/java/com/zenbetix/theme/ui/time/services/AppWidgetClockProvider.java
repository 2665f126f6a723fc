/*
 * Responds to the clock home-screen widget's lifecycle broadcasts by driving the singleton
 * ClockAppWidgetHelper.instance. On update it reads the saved clock configuration JSON from the
 * key-value store and parses it. A parsed bean is flagged for an image refresh and handed to the
 * helper, and then settings are saved and the update service is started. When the framework
 * disables the widget, the service is stopped and the helper reset. The remaining overrides only
 * delegate to AppWidgetProvider.
 */
package com.zenbetix.theme.ui.time.services;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.zenbetix.theme.ui.time.bean.AppWidgetClockBean;
import com.zenbetix.theme.ui.widget.ClockAppWidgetHelper;
import com.zenbetix.theme.util.JsonUtils;

import timber.log.Timber;

import app.util.KvStore;

@Keep
public final class AppWidgetClockProvider extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(Context context) {
        // The framework calls onDisabled once the last instance of this provider's widget is
        // removed, so this stop and reset run only then and not on each removal.
        super.onDisabled(context);

        ClockAppWidgetHelper.instance.stopService(context);
        ClockAppWidgetHelper.instance.reset();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if (context == null) return;

        // 初始化 加载缓存 保存配置数据
        final String configJson = KvStore.getInstance(3).getStringById(12);
        // If fromJson gives null, for example when nothing has been stored yet, the helper keeps
        // whatever bean it already holds, and it is still saved and started below.
        AppWidgetClockBean bean = JsonUtils.INSTANCE.fromJson(configJson, AppWidgetClockBean.class);
        Timber.tag("ClockAppWidgetHelper").d("onUpdate bean " + bean + "  ");
        if (bean != null) {
            bean.setUpdateImage(true);
            // The bean is tagged with the fixed id 200 before the helper gets it; the time
            // provider uses 100 for its own bean.
            bean.setId(200);
            ClockAppWidgetHelper.instance.setBean(bean);
        }

        // Here settings are saved before the service starts, which is the reverse of the order in
        // the time provider.
        ClockAppWidgetHelper.instance.saveSettings();
        ClockAppWidgetHelper.instance.startService(context);
    }

}
