/*
 * Keeps the clock widget refreshed in the background. onCreate starts a thread that asks
 * ClockAppWidgetHelper.instance to update the widgets about once a second, and it posts a task
 * that schedules the helper's alarm. onStartCommand starts a replacement thread only if the
 * previous loop has ended, and it returns START_STICKY. onDestroy interrupts the thread, which
 * ends the loop. The application context saved in onCreate is shared by the thread and the posted
 * task.
 */
package com.zenbetix.theme.ui.time.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Keep;

import com.zenbetix.theme.ui.widget.ClockAppWidgetHelper;

import timber.log.Timber;

import app.util.DelayedTaskRunner;

@Keep
public final class AppWidgetClockService extends Service {
    private Context mContext;
    private ClockUpdateThread mUpdateThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.tag("clockAppWidget").d(" onCreate : ");
        // The thread and the posted task both read this field, so it must be assigned before
        // either of them is started.
        mContext = getApplicationContext();
        mUpdateThread = new ClockUpdateThread();
        if (mUpdateThread != null) mUpdateThread.start();
        DelayedTaskRunner.post(() -> {
            ClockAppWidgetHelper.instance.scheduleAlarm(mContext);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An interrupt makes the thread's Thread.sleep throw InterruptedException. If the thread
        // is inside updateWidgets at that moment, its next sleep throws at once. The catch in run
        // then logs the exception and the loop ends.
        try {
            if (mUpdateThread != null)
                mUpdateThread.interrupt();
        } catch (Exception e) {
            Timber.tag("clockAppWidget").e(" mUpdateThread interrupt : " + e.getMessage());
        }
        Timber.tag("clockAppWidget").e(" onDestroy : ");
    }

    public final class ClockUpdateThread extends Thread {
        @Override
        public void run() {
            try {
                // Any exception from updateWidgets or from the sleep ends the loop for good, and
                // only a later onStartCommand starts a new thread. Each cycle takes one second
                // plus the time the update needs.
                while (true) {
                    ClockAppWidgetHelper.instance.updateWidgets(mContext);
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                Timber.tag("ClockAppWidgetHelper").e("ClockUpdateThread run err " + e.getMessage());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A new thread replaces the old one only when the old one's loop has ended. Otherwise
        // repeated starts keep the running loop and do not add another.
        if (mUpdateThread != null && !mUpdateThread.isAlive()) {
            mUpdateThread = new ClockUpdateThread();
            mUpdateThread.start();
        }
        Timber.tag("clockAppWidget").d(" onStartCommand : ");
        // START_STICKY asks the system to recreate the service after it has been killed and to
        // call onStartCommand again with a null intent, which starts the loop again.
        return START_STICKY;
    }
}
