/*
 * Draws an analog clock face into a bitmap and pushes it to the clock home-screen widget, and
 * starts, stops and schedules the service that refreshes it. Settings move as a JSON bean through
 * a key-value store: loadSettings reads it, and saveSettings writes it and reloads the drawables
 * when the image flag is set. updateWidgets loads settings if the bean is empty, has renderBitmap
 * paint the face with its hands set to the current time, then hands the views to AppWidgetManager.
 * All state is static behind the singleton, so the bean, drawables and last bitmap carry over
 * between calls.
 */
package com.zenbetix.theme.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.ScreenUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.time.bean.AppWidgetClockBean;
import com.zenbetix.theme.ui.time.services.AppWidgetClockProvider;
import com.zenbetix.theme.ui.time.services.AppWidgetClockService;
import com.zenbetix.theme.ui.time.services.MyAppWidgetReceiver;
import com.zenbetix.theme.util.BitmapUtils;
import com.zenbetix.theme.util.JsonUtils;

import timber.log.Timber;

import app.util.KvStore;

import java.util.Calendar;

public final class ClockAppWidgetHelper {
    public static final ClockAppWidgetHelper instance = new ClockAppWidgetHelper();

    private ClockAppWidgetHelper() {
    }

    /**
     * One intent shared by startService and stopService; each call re-targets it at the service
     * class before use.
     */
    private static final Intent serviceIntent = new Intent();
    /**
     * Current widget settings, replaced by loadSettings or setBean.
     */
    private static AppWidgetClockBean bean = new AppWidgetClockBean();
    private static Drawable background;
    private static Drawable dialBackground;
    private static Drawable dial;
    private static Drawable hourHand;
    private static Drawable minuteHand;
    private static Drawable secondHand;
    private static RemoteViews remoteViews;
    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;
    /**
     * Re-entrance guard for updateWidgets: set on entry and cleared after the widget push or in
     * the catch.
     */
    private static boolean updating;
    /**
     * Last rendered frame, recycled by renderBitmap before the next one is drawn.
     */
    private static Bitmap bitmap;

    /**
     * The canvas side is 280 scaled by the screen density. Height equals width, so the face and the hand box
     * are both square.
     */
    private static final int canvasWidth = (int) (280 * ScreenUtils.getScreenDensity());
    private static final int canvasHeight = canvasWidth;
    /**
     * Hands span 252 of the 280 units, leaving a margin on each side. At density 2 the canvas is
     * 560 px and the hands 504 px, so both insets are 28, dialRect runs from 28 to 532 and the
     * center is 280.
     */
    private static final int handWidth = (int) (252 * ScreenUtils.getScreenDensity());
    private static final int handHeight = handWidth;
    private static final int insetX = (canvasHeight - handHeight) / 2;
    private static final int insetY = (canvasHeight - handHeight) / 2;
    private static final float centerX = canvasHeight / 2f;
    private static final float centerY = canvasHeight / 2f;
    private static final Rect dialRect = new Rect(insetX, insetY, canvasHeight - insetX, canvasHeight - insetY);
    private static final Paint paint = new Paint();

    /**
     * The background comes from a file path when one is set, else a bundled image; the dial
     * background is read only when its path is non-empty and otherwise keeps its previous value.
     * Any exception replaces background, dial and the three hands with bundled images, leaving
     * dialBackground as it was.
     */
    private void loadDrawables() {
        try {
            background = bean.getViewBgPath().length() > 0 ? Drawable.createFromPath(bean.getViewBgPath()) : BitmapUtils.INSTANCE.loadDrawable(R.mipmap.fs);
            if (bean.getDialBgPath().length() > 0) {
                dialBackground = Drawable.createFromPath(bean.getDialBgPath());
            }
            dial = BitmapUtils.INSTANCE.loadDrawable(bean.getDial());
            hourHand = BitmapUtils.INSTANCE.loadDrawable(bean.getDialHour());
            minuteHand = BitmapUtils.INSTANCE.loadDrawable(bean.getDialMinute());
            secondHand = BitmapUtils.INSTANCE.loadDrawable(bean.getDialSecond());
        } catch (Exception e) {
            background = BitmapUtils.INSTANCE.loadDrawable(R.mipmap.fs);
            dial = BitmapUtils.INSTANCE.loadDrawable(R.mipmap.dc);
            hourHand = BitmapUtils.INSTANCE.loadDrawable(R.mipmap.dw);
            minuteHand = BitmapUtils.INSTANCE.loadDrawable(R.mipmap.ef);
            secondHand = BitmapUtils.INSTANCE.loadDrawable(R.mipmap.ez);
        }
    }

    /**
     * Returns the held views when there are any, otherwise inflates a fresh layout for the given
     * package.
     */
    private RemoteViews getRemoteViews(String packageName) {
        return remoteViews == null ? new RemoteViews(packageName, R.layout.d3) : remoteViews;
    }

    /**
     * Produces a new frame and returns it, or the held bitmap if any step throws. Drawables load
     * lazily only when both background and dial are still null, so a saved image change reaches
     * the render through saveSettings.
     */
    private Bitmap renderBitmap() {
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (background == null && dial == null) {
                loadDrawables();
            }
            bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setAntiAlias(true);
            canvas.save();
            background.setBounds(0, 0, canvasWidth, canvasHeight);
            background.draw(canvas);
            if (dialBackground != null) {
                dialBackground.setBounds(dialRect);
                dialBackground.draw(canvas);
            }
            dial.setBounds(dialRect);
            dial.draw(canvas);
            canvas.restore();
            // Calendar.HOUR runs 0 to 11, so the hour hand turns once every twelve hours. At
            // 3:30:00 the hour hand is at 30 * (3 + 30/60) = 105 degrees, the minute hand at 180
            // and the second hand at 0, clockwise from twelve.
            Calendar calendar = Calendar.getInstance();
            int runSecond = calendar.get(Calendar.SECOND);
            int runMinute = calendar.get(Calendar.MINUTE);
            int runHour = calendar.get(Calendar.HOUR);
            float mSecondDegrees = 6 * runSecond;
            float mMinuteDegrees = 6 * (runMinute + runSecond / 60f);
            float mHourDegrees = 30 * (runHour + (runMinute + runSecond / 60f) / 60f);

            // draw hour
            canvas.save();
            // Each hand is rotated about the center, then drawn in a box handHeight tall and
            // centered horizontally, its width keeping the image's aspect ratio. For a 20 by 400
            // image and handWidth 504, the width is 20 * 504 / 400 = 25 in integer arithmetic;
            // half is 12, so on a 560 canvas the box spans 268 to 292.
            canvas.rotate(mHourDegrees, centerX, centerY);
            int hw = canvasWidth / 2 - (int) (hourHand.getIntrinsicWidth() * handWidth / hourHand.getIntrinsicHeight()) / 2;
            int he = canvasWidth / 2 + (int) (hourHand.getIntrinsicWidth() * handWidth / hourHand.getIntrinsicHeight()) / 2;
            hourHand.setBounds(hw, insetY, he, insetY + handHeight);
            hourHand.draw(canvas);
            canvas.restore();

            // draw minute
            canvas.save();
            canvas.rotate(mMinuteDegrees, centerX, centerY);
            int mw = canvasWidth / 2 - (int) (minuteHand.getIntrinsicWidth() * handWidth / minuteHand.getIntrinsicHeight()) / 2;
            int me = canvasWidth / 2 + (int) (minuteHand.getIntrinsicWidth() * handWidth / minuteHand.getIntrinsicHeight()) / 2;
            minuteHand.setBounds(mw, insetY, me, insetY + handHeight);
            minuteHand.draw(canvas);
            canvas.restore();

            // draw second
            canvas.save();
            canvas.rotate(mSecondDegrees, centerX, centerY);
            int sw = canvasWidth / 2 - (int) (secondHand.getIntrinsicWidth() * handWidth / secondHand.getIntrinsicHeight()) / 2;
            int se = canvasWidth / 2 + (int) (secondHand.getIntrinsicWidth() * handWidth / secondHand.getIntrinsicHeight()) / 2;
            secondHand.setBounds(sw, insetY, se, insetY + handHeight);
            secondHand.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            // fall back to whatever bitmap is currently held
        }

        return bitmap;
    }

    /**
     * The tap action is a broadcast to MyAppWidgetReceiver with a fixed action and the ALTERNATIVE
     * category, request code 0 and no flags.
     */
    private PendingIntent createClickIntent(Context context) {
        Intent mIntent = new Intent("com.zenbetix.theme.widget.start_create_clock_app_widget");
        mIntent.setClass(context, MyAppWidgetReceiver.class);
        mIntent.addCategory("android.intent.category.ALTERNATIVE");
        return PendingIntent.getBroadcast(context, 0, mIntent, 0);
    }

    /**
     * Reads the stored JSON; a null parse keeps the current bean. Returns true when the resulting
     * bean is not empty, which StartServicesTask uses to decide whether to start the service.
     */
    public boolean loadSettings() {
        String json = KvStore.getInstance(3).getStringById(12);
        AppWidgetClockBean obj = JsonUtils.INSTANCE.fromJson(json, AppWidgetClockBean.class);
        if (obj != null) {
            bean = obj;
        }
        return !bean.isEmpty();
    }

    /**
     * Marks the bean with id -100, persists it and cancels any pending refresh alarm.
     */
    public void reset() {
        bean.setId(-100);
        saveSettings();
        cancelAlarm();
    }

    /**
     * Writes the bean back as JSON; when the image flag is set, the drawables are reloaded at once
     * so the next render uses the new images.
     */
    public void saveSettings() {
        String json = JsonUtils.INSTANCE.toJson(bean);
        KvStore.getInstance(3).putStringById(12, json);
        if (bean.isUpdateImage()) {
            loadDrawables();
        }
    }

    public void updateWidgets(Context context) {
        if (context == null) return;
        // A call arriving while another is in progress is dropped.
        if (updating) return;
        try {
            updating = true;
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            if (awm != null) {
                if (bean.isEmpty()) {
                    loadSettings();
                }
                RemoteViews views = getRemoteViews(context.getPackageName());
                views.setOnClickPendingIntent(R.id.hm, createClickIntent(context));
                bitmap = renderBitmap();
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.hm, bitmap);
                }
                // Updates every widget instance of the clock provider with the same views, then
                // stops the service if settings are still empty.
                awm.updateAppWidget(new ComponentName(context, AppWidgetClockProvider.class), views);
                updating = false;
                if (bean.isEmpty()) stopService(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("ClockAppWidgetHelper").d("updateClockAppWidgets err " + e.getMessage());
            updating = false;
        }
    }

    /**
     * Does nothing until scheduleAlarm has stored both the manager and the intent.
     */
    private void cancelAlarm() {
        if (alarmIntent != null && alarmManager != null) {
            alarmManager.cancel(alarmIntent);
        }
    }

    /**
     * Arms a one-shot alarm 30 000 ms of elapsed realtime ahead that wakes the device and starts
     * AppWidgetClockService. FLAG_UPDATE_CURRENT with request code 0 yields the same PendingIntent
     * each time, so cancelAlarm matches it.
     */
    public void scheduleAlarm(Context context) {
        if (context == null) return;
        Object service = context.getSystemService(Context.ALARM_SERVICE);
        alarmManager = service instanceof AlarmManager ? (AlarmManager) service : null;
        alarmIntent = PendingIntent.getService(context, 0, new Intent(context, AppWidgetClockService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 30 * 1000, alarmIntent);
        }
    }

    public void startService(Context context) {
        Timber.tag("ClockAppWidgetHelper").d("startService context " + context);
        if (context == null) return;
        serviceIntent.setClass(context, AppWidgetClockService.class);
        context.startService(serviceIntent);
    }

    public void stopService(Context context) {
        if (context == null) return;
        serviceIntent.setClass(context, AppWidgetClockService.class);
        context.stopService(serviceIntent);
    }

    /**
     * Replaces the settings without persisting them; saveSettings stores them and reloads images.
     */
    public void setBean(AppWidgetClockBean bean) {
        ClockAppWidgetHelper.bean = bean;
    }
}
