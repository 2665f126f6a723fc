/*
 * Runs the time widget's once-a-second refresh on a background thread that calls
 * TimeAppWidgetHelper.instance.updateWidgets. It also posts a task that schedules the helper's
 * alarm. onStartCommand starts a new thread only after the previous loop has died. onDestroy
 * interrupts the thread to end it. The application context stored in onCreate is shared with the
 * thread.
 */
package com.zenbetix.theme.ui.time.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenbetix.theme.ui.widget.TimeAppWidgetHelper;

import timber.log.Timber;

import app.util.DelayedTaskRunner;

public final class AppWidgetTimeService extends Service {
    private TimeUpdateThread updateThread;
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.tag("TimeAppWidget").d(" onCreate : ");
        // This must be set before the thread starts, because the thread's first updateWidgets call
        // reads it.
        context = getApplicationContext();
        updateThread = new TimeUpdateThread();
        if (updateThread != null) updateThread.start();
        DelayedTaskRunner.post(() -> {
            TimeAppWidgetHelper.instance.scheduleAlarm(context);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interrupt surfaces as InterruptedException from the thread's sleep and ends the
        // loop; any exception thrown here is discarded without logging.
        try {
            if (updateThread != null)
                updateThread.interrupt();
        } catch (Exception e) {
        }
        Timber.tag("TimeAppWidget").e(" onDestroy : ");
    }

    public final class TimeUpdateThread extends Thread {
        @Override
        public void run() {
            try {
                // The loop runs until any exception escapes updateWidgets or the sleep, and then
                // the thread ends.
                while (true) {
                    TimeAppWidgetHelper.instance.updateWidgets(context);
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                Timber.tag("TimeAppWidgetHelper").e("TimeUpdateThread run err " + e.getMessage());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Timber.tag("TimeAppWidget").d(" onStartCommand : ");
        // The thread is replaced only when its loop has ended, so repeated start commands keep a
        // single loop.
        if (updateThread != null && !updateThread.isAlive()) {
            updateThread = new TimeUpdateThread();
            updateThread.start();
        }
        // With START_STICKY the system restarts a killed service and calls onStartCommand with a
        // null intent, so the loop comes back.
        return START_STICKY;
    }
}
