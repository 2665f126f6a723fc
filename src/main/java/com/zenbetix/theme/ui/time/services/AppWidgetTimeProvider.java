/*
 * Handles the time widget's lifecycle broadcasts for the singleton TimeAppWidgetHelper.instance.
 * On update it loads and parses the saved time configuration JSON. A parsed bean is flagged for an
 * image refresh, tagged with id 100 and given to the helper, and then the update service is
 * started before settings are saved. Disabling the widget stops the service and resets the helper.
 * The other callbacks only delegate to AppWidgetProvider.
 */
package com.zenbetix.theme.ui.time.services;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.widget.TimeAppWidgetHelper;
import com.zenbetix.theme.util.JsonUtils;

import timber.log.Timber;

import app.util.KvStore;

@Keep
public final class AppWidgetTimeProvider extends AppWidgetProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Timber.tag("TimeAppWidgetHelper").d("TimeAppWidgetProvider deleteData  ");

        // onDisabled runs only once the last instance of this widget is gone, so the service keeps
        // running while any time widget remains.
        TimeAppWidgetHelper.instance.stopService(context);
        TimeAppWidgetHelper.instance.reset();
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

        final String configJson = KvStore.getInstance(3).getStringById(11);
        // A null parse result, for example when nothing has been saved yet, skips the bean update;
        // the service is still started and the settings saved with the helper's existing bean.
        AppWidgetTimeBean bean = JsonUtils.INSTANCE.fromJson(configJson, AppWidgetTimeBean.class);
        Timber.tag("TimeAppWidgetHelper").d("onUpdate bean " + bean + "  ");
        if (bean != null) {
            bean.setUpdateImage(true);
            bean.setId(100);
            TimeAppWidgetHelper.instance.setBean(bean);
        }

        // Here the service is started before settings are saved, the opposite order to the clock
        // provider.
        TimeAppWidgetHelper.instance.startService(context);
        TimeAppWidgetHelper.instance.saveSettings();

    }


}
