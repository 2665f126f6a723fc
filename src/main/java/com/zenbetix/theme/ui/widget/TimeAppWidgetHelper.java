/*
 * Builds and pushes the views for the time widget: a background image, a title, text colors and
 * sizes, and four time fields computed from the bean. Styling is applied only while the bean's
 * image flag is set; the styled views are then cached, and later updates start from a clone of
 * that cache and rewrite only the time text. Settings are stored as JSON in the same key-value
 * store as the clock widget under a different id. The class also posts the delayed start tasks and
 * manages the refresh alarm and service.
 */
package com.zenbetix.theme.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.time.services.AppWidgetTimeProvider;
import com.zenbetix.theme.ui.time.services.AppWidgetTimeService;
import com.zenbetix.theme.ui.time.services.MyAppWidgetReceiver;
import com.zenbetix.theme.util.BitmapUtils;
import com.zenbetix.theme.util.JsonUtils;
import com.zenbetix.theme.util.TimeUtils;

import timber.log.Timber;

import app.util.AppResources;
import app.util.DelayedTaskRunner;
import app.util.KvStore;

public final class TimeAppWidgetHelper {
    public static final TimeAppWidgetHelper instance = new TimeAppWidgetHelper();

    private TimeAppWidgetHelper() {
    }

    private static final Intent serviceIntent = new Intent();
    private static AppWidgetTimeBean bean = new AppWidgetTimeBean();
    /**
     * Decoded background image, cached until updateWidgets clears it while restyling.
     */
    private static Bitmap background;
    private static RemoteViews remoteViews;
    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;

    /**
     * Posts StartServicesTask, which starts the time and clock services for whichever has
     * non-empty settings.
     */
    public void startServicesAsync(final Context context) {
        DelayedTaskRunner.post(new StartServicesTask(context));
    }

    /**
     * Returns the cached image, or decodes the bean's local path and caches it. Yields null when
     * the path is empty or decoding fails, leaving the cache empty so the next call tries again.
     */
    private Bitmap loadBackground() {
        if (background != null) return background;
        if (!TextUtils.isEmpty(bean.getBgLocalPath())) {
            Bitmap tmp = BitmapUtils.INSTANCE.decodeSampledFile(bean.getBgLocalPath(), false);
            if (tmp != null) {
                background = tmp;
                return background;
            }
        }
        return null;
    }

    private PendingIntent createClickIntent(Context context) {
        Intent mIntent = new Intent("com.zenbetix.theme.widget.start_create_time_app_widget");
        mIntent.setClass(context, MyAppWidgetReceiver.class);
        mIntent.addCategory("android.intent.category.ALTERNATIVE");
        return PendingIntent.getBroadcast(context, 0, mIntent, 0);
    }

    /**
     * A fresh layout is inflated when nothing is cached or the image flag asks for restyling;
     * otherwise a clone is returned, so per-call time text never lands in the cached copy.
     */
    private RemoteViews getRemoteViews(String packageName) {
        return remoteViews == null || bean.isUpdateImage() ? new RemoteViews(packageName, R.layout.d5) : remoteViews.clone();
    }

    /**
     * Same as the clock helper but with store id 11; a null parse keeps the current bean.
     */
    public boolean loadSettings() {
        String json = KvStore.getInstance(3).getStringById(11);
        AppWidgetTimeBean obj = JsonUtils.INSTANCE.fromJson(json, AppWidgetTimeBean.class);
        if (obj != null) {
            bean = obj;
        }
        return !bean.isEmpty();
    }

    /**
     * Marks the bean with id -100, persists it and cancels the refresh alarm.
     */
    public void reset() {
        bean.setId(-100);
        saveSettings();
        cancelAlarm();
    }

    /**
     * Runs DelayedServiceStartTask 2000 ms from now.
     */
    public void delayStart(Context context) {
        DelayedTaskRunner.postDelayed(new DelayedServiceStartTask(context), 2000L);
    }

    /**
     * Only persists; unlike the clock helper it loads no images here, as the image is loaded by
     * the next updateWidgets while the image flag is set.
     */
    public void saveSettings() {
        String json = JsonUtils.INSTANCE.toJson(bean);
        KvStore.getInstance(3).putStringById(11, json);
    }

    public void updateWidgets(Context context) {
        if (context == null) return;
        try {
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            if (awm != null) {
                if (bean.isEmpty()) {
                    loadSettings();
                }
                RemoteViews views = getRemoteViews(context.getPackageName());

                // 点击跳转
                views.setOnClickPendingIntent(R.id.hn, createClickIntent(context));
                // Image, title, colors and sizes are rebuilt only when the image flag is set. The
                // flag is cleared at the end, so later calls start from a copy of these views.
                if (bean.isUpdateImage()) {
                    // 更新 ui
                    String title;
                    // An empty bean gets the placeholder image and a fixed prompt title instead of
                    // its own.
                    if (bean.isEmpty()) {
                        views.setImageViewResource(R.id.hn, R.drawable.bx);
                        title = "点击去app内编辑保存";
                    } else {
                        // 清除数据
                        background = null;
                        // loadBackground is called twice; the second call returns the image cached
                        // by the first.
                        if (loadBackground() != null) {
                            views.setImageViewBitmap(R.id.hn, loadBackground());
                        } else {
                            views.setImageViewResource(R.id.hn, R.drawable.bx);
                        }
                        title = bean.getTitle();
                    }

                    views.setTextViewText(R.id.pj, title);
                    // The title and the four time fields share one text color; the title has its
                    // own size and the time fields share another.
                    views.setTextColor(R.id.pj, AppResources.getColorSafe(bean.getTColor()));
                    views.setTextColor(R.id.pf, AppResources.getColorSafe(bean.getTColor()));
                    views.setTextColor(R.id.pg, AppResources.getColorSafe(bean.getTColor()));
                    views.setTextColor(R.id.ph, AppResources.getColorSafe(bean.getTColor()));
                    views.setTextColor(R.id.pi, AppResources.getColorSafe(bean.getTColor()));
                    views.setTextViewTextSize(R.id.pj, TypedValue.COMPLEX_UNIT_DIP, bean.getTitleSize());
                    views.setTextViewTextSize(R.id.pf, TypedValue.COMPLEX_UNIT_DIP, bean.getTimeSize());
                    views.setTextViewTextSize(R.id.pg, TypedValue.COMPLEX_UNIT_DIP, bean.getTimeSize());
                    views.setTextViewTextSize(R.id.ph, TypedValue.COMPLEX_UNIT_DIP, bean.getTimeSize());
                    views.setTextViewTextSize(R.id.pi, TypedValue.COMPLEX_UNIT_DIP, bean.getTimeSize());

                    bean.setUpdateImage(false);
                    remoteViews = views.clone();
                }

                // 更新时间
                if (bean.isComplete()) {
                    // A complete bean shows a zero duration in all four fields; otherwise each is
                    // formatted from bean.getTime(), with indexes 1 to 4 going to fields pf, pg,
                    // ph and pi in order.
                    views.setTextViewText(R.id.pf, TimeUtils.INSTANCE.formatSpannedDuration(0L, 1));
                    views.setTextViewText(R.id.pg, TimeUtils.INSTANCE.formatSpannedDuration(0L, 2));
                    views.setTextViewText(R.id.ph, TimeUtils.INSTANCE.formatSpannedDuration(0L, 3));
                    views.setTextViewText(R.id.pi, TimeUtils.INSTANCE.formatSpannedDuration(0L, 4));
                } else {
                    views.setTextViewText(R.id.pf, TimeUtils.INSTANCE.formatSpannedSince(bean.getTime(), 1));
                    views.setTextViewText(R.id.pg, TimeUtils.INSTANCE.formatSpannedSince(bean.getTime(), 2));
                    views.setTextViewText(R.id.ph, TimeUtils.INSTANCE.formatSpannedSince(bean.getTime(), 3));
                    views.setTextViewText(R.id.pi, TimeUtils.INSTANCE.formatSpannedSince(bean.getTime(), 4));
                }

                // Pushes the views to every instance of the time provider, then stops the service
                // when settings are still empty after loading.
                awm.updateAppWidget(new ComponentName(context, AppWidgetTimeProvider.class), views);
                if (bean.isEmpty()) stopService(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("TimeAppWidgetHelper").d("updateTimeAppWidgets err " + e.getMessage());
        }
    }

    /**
     * Does nothing until scheduleAlarm has stored both the manager and the intent.
     */
    private void cancelAlarm() {
        Timber.tag("TimeAppWidgetHelper").d("clearTimeAlarmManager");
        if (alarmIntent != null && alarmManager != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Same one-shot scheme as the clock helper: a wakeup alarm 30 000 ms of elapsed realtime ahead
     * that starts AppWidgetTimeService, with request code 0 and FLAG_UPDATE_CURRENT so cancelAlarm
     * matches it.
     */
    public void scheduleAlarm(Context context) {
        if (context == null) return;
        Object service = context.getSystemService(Context.ALARM_SERVICE);
        alarmManager = service instanceof AlarmManager ? (AlarmManager) service : null;
        alarmIntent = PendingIntent.getService(context, 0, new Intent(context, AppWidgetTimeService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 30 * 1000, alarmIntent);
        }
    }

    /**
     * Reuses the shared intent, re-targeted at the time service on each call.
     */
    public void startService(Context context) {
        Timber.tag("TimeAppWidgetHelper").d("startService context " + context);
        if (context == null) return;
        serviceIntent.setClass(context, AppWidgetTimeService.class);
        context.startService(serviceIntent);
    }

    public void stopService(Context context) {
        if (context == null) return;
        serviceIntent.setClass(context, AppWidgetTimeService.class);
        context.stopService(serviceIntent);
    }

    /**
     * Replaces the settings without persisting them.
     */
    public void setBean(AppWidgetTimeBean bean) {
        TimeAppWidgetHelper.bean = bean;
    }
}
