/*
 * Foreground service that shows the chosen crack image as a full-screen overlay. start stores the
 * drawable id in a static field before starting the service. onStartCommand reads that id, builds
 * a plain View with it as background and hands the view to OverlayManager. onCreate plays the
 * break sound and posts an ongoing notification whose tap broadcasts to NotificationClickReceiver,
 * which removes the overlay and calls stop through runningInstance.
 */
package com.zenbetix.broken;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public class BrokenWindowService extends Service {
    /**
     * Set in onStartCommand and cleared in stop; OverlayManager.dismiss uses it to reach the
     * running service.
     */
    public static BrokenWindowService runningInstance = null;

    /**
     * Static so the id carries from start to onStartCommand; the start intent has no extras.
     */
    private static int backgroundResId;

    private SoundPool soundPool;

    public static void start(Context context, int resId) {
        backgroundResId = resId;
        context.startService(new Intent(context, BrokenWindowService.class));
    }

    private void initSoundPool() {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        int soundId = soundPool.load(this, RawResources.broken, 1);
        // Once the sample has loaded it plays once at full volume, with no loop and at normal
        // rate.
        soundPool.setOnLoadCompleteListener((sound, sampleId, status) -> { //----加载成功后播放
            sound.play(soundId, 1, 1, 1, 0, 1);
        });
    }

    public void stop() {
        stopSelf();
        // Cleared so a later dismiss does not call stop again on this instance.
        runningInstance = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("BrokenWindowService", "onCreate: ");
        super.onCreate();
        initSoundPool();
        // Request code 0 with FLAG_UPDATE_CURRENT makes every service start reuse the same pending
        // broadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationClickReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(DrawableResources.logo)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), DrawableResources.logo))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_content))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        // From Android O a notification needs a channel. The channel is built with minimum
        // importance and then raised to high before it is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1";
            String channelName = "broken";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channelId);
        }
        // Notification id 1 keeps this service in the foreground while the notification is shown.
        startForeground(1, mBuilder.build());

    }

    @Override
    public void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("BrokenWindowService", "onStartCommand: ");
        // Each start command builds and adds a new overlay view; OverlayManager keeps a reference
        // only to the most recent one.
        runningInstance = this;
        View view = new View(this);
        view.setBackgroundResource(backgroundResId);
        OverlayManager.getInstance().addOverlay(view, BrokenWindowService.this);
        return super.onStartCommand(intent, flags, startId);
    }
}
