/*
 * Follows a floating crack from choice to removal. TransparentBrokenActivity is opened with a
 * chosen image id, and clicking its main view must finish it and start BrokenWindowService. Once
 * started, the service must post notification 1 and add an overlay window of
 * TYPE_APPLICATION_OVERLAY whose background is decoded from that image. Sending the notification's
 * PendingIntent and then running the main looper must detach the overlay and stop the service. It
 * must also clear the service's static runningInstance.
 */
package com.zenbetix.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrokenWindowServiceTest {
    @Test
    public void tapStartsTheOverlayAndItsNotificationRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The "broken_res_id" extra carries the chosen image id, and the overlay's background is
        // later traced back to it.
        Intent choice = new Intent(app, TransparentBrokenActivity.class).putExtra("broken_res_id", R.mipmap.ltx_broken_screen2);
        ActivityController<TransparentBrokenActivity> controller = Robolectric.buildActivity(TransparentBrokenActivity.class, choice).setup();
        controller.get().findViewById(R.id.main_view).performClick();
        assertTrue(controller.get().isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BrokenWindowService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1.
        BrokenWindowService service = Robolectric.buildService(BrokenWindowService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.notification_content), shadowOf(notification).getContentText());
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The overlay is taken as the last view added to the window manager's shadow list.
        View overlay = views.get(views.size() - 1);
        assertTrue(overlay.isAttachedToWindow());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        // getCreatedFromResId shows the background bitmap was decoded from the same image id sent
        // in the intent.
        assertEquals(R.mipmap.ltx_broken_screen2, shadowOf(((BitmapDrawable) overlay.getBackground()).getBitmap()).getCreatedFromResId());

        // The notification's tap reaches NotificationClickReceiver through the manifest.
        notification.contentIntent.send();
        // The broadcast is delivered through the main looper, so the receiver has not run until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The static instance must be cleared as well as the window, so the cleared service is not
        // left reachable.
        assertNull(BrokenWindowService.runningInstance);
        controller.destroy();
    }
}
