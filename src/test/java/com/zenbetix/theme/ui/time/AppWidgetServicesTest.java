/*
 * Runs the two widget providers and their services against a shadow widget host. Placing a widget
 * starts the matching service, whose looping thread pushes RemoteViews for the provider; the tests
 * let it run in real time, stop it, and then inspect the views the host holds. The time widget
 * reads its settings as JSON from KvStore instance 3 under id 11, and placing and disabling the
 * widget change the id stored there. The tests also cover the widget's tap target, restarting an
 * ended loop, and boot.
 */
package com.zenbetix.theme.ui.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.SplashActivity;
import com.zenbetix.theme.ui.main.ui.MainActivity;
import com.zenbetix.theme.ui.time.ui.AppWidgetTimePreviewActivity;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.time.services.AppWidgetClockProvider;
import com.zenbetix.theme.ui.time.services.AppWidgetClockService;
import com.zenbetix.theme.ui.time.services.AppWidgetTimeProvider;
import com.zenbetix.theme.ui.time.services.AppWidgetTimeService;
import com.zenbetix.theme.ui.time.services.MyAppWidgetReceiver;
import com.zenbetix.theme.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import app.util.KvStore;

/**
 * ShadowHost replaces Robolectric's default AppWidgetManager shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWidgetServicesTest.ShadowHost.class)
public class AppWidgetServicesTest {
    /**
     * The host side of updateAppWidget(ComponentName, RemoteViews): the views replace those of
     * every widget of that provider.
     */
    @Implements(AppWidgetManager.class)
    public static class ShadowHost extends ShadowAppWidgetManager {
        /**
         * Applies the provider-wide update to each widget id of that provider, so getViewFor(id)
         * sees the views that the services push by ComponentName.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the service tick for a while, then stops it and waits for its thread to end. */
    private static void tick(ServiceController<?> service, String thread) throws InterruptedException {
        // The private loop thread is read by field name before destroy, so that same thread can be
        // joined afterwards.
        Thread ticks = ReflectionHelpers.getField(service.get(), thread);
        // 2.5 s of real time gives the loop time to push updates; join then waits at most 20 s for
        // the thread to end.
        Thread.sleep(2500);
        service.destroy();
        ticks.join(20000);
    }

    private AppWidgetTimeBean savedTime() {
        // Reads back the time widget's stored JSON, whose id changes as the widget is placed and
        // disabled.
        return JsonUtils.INSTANCE.fromJson(KvStore.getInstance(3).getStringById(11), AppWidgetTimeBean.class);
    }

    @Test
    public void timeWidgetPlacedTicksWithItsBackgroundAndTitleAndRemovingItResets() throws Exception {
        File png = new File(app.getCacheDir(), "bg.png");
        // A 40 x 20 red PNG on disk becomes the background path the widget must load.
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppWidgetTimeBean bean = new AppWidgetTimeBean();
        bean.setTitle("纪念日");
        bean.setTColor(Color.BLUE);
        // Three days of 86,400,000 ms each, plus 5 s, before now: the widget shows the day count
        // as 03, and the extra 5 s keeps the difference clear of the exact day boundary.
        bean.setTime(System.currentTimeMillis() - 3 * 86_400_000L - 5_000L);
        bean.setBgLocalPath(png.getPath());
        KvStore.getInstance(3).putStringById(11, JsonUtils.INSTANCE.toJson(bean));

        ShadowAppWidgetManager host = shadowOf(manager);
        // Each update then inflates fresh views instead of applying changes on top of earlier
        // ones, so getViewFor reflects the latest RemoteViews alone.
        host.setAlwaysRecreateViewsDuringUpdate(true);
        int id = host.createWidget(AppWidgetTimeProvider.class, R.layout.d5);
        // Placing the widget already sets the stored id to 100 and queues AppWidgetTimeService.
        assertEquals(100, savedTime().getId());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppWidgetTimeService.class.getName(), started.getComponent().getClassName());

        ServiceController<AppWidgetTimeService> service = Robolectric.buildService(AppWidgetTimeService.class, started).create();
        idle();
        // Creating the service schedules exactly one alarm, and the disabled broadcast at the end
        // must remove it.
        assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        tick(service, "updateThread");
        View widget = host.getViewFor(id);
        TextView title = widget.findViewById(R.id.pj);
        assertEquals("纪念日", title.getText().toString());
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        assertEquals("03天", ((TextView) widget.findViewById(R.id.pf)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.hn)).getDrawable()).getBitmap();
        // The centre pixel shows the file's red, so the background path was decoded and set.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // a tap on the widget opens the app, which opens this widget's preview
        widget.findViewById(R.id.hn).performClick();
        idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The flag is set in the default store before SplashActivity is built; the activity it
        // then starts is built as MainActivity, which in turn opens the time preview.
        KvStore.getDefault().putBoolean("is_first_instance", true);
        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent main = shadowOf(splashActivity).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(AppWidgetTimePreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // ACTION_APPWIDGET_DISABLED, which the platform sends when the provider's last widget is
        // removed, stops the service, stores the id as -100 and leaves no alarm scheduled.
        new AppWidgetTimeProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(AppWidgetTimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(-100, savedTime().getId());
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void clockWidgetPlacedTicksWithTheRenderedClock() throws Exception {
        ShadowAppWidgetManager host = shadowOf(manager);
        int id = host.createWidget(AppWidgetClockProvider.class, R.layout.d3);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppWidgetClockService.class.getName(), started.getComponent().getClassName());

        tick(Robolectric.buildService(AppWidgetClockService.class, started).create(), "mUpdateThread");
        ImageView clock = host.getViewFor(id).findViewById(R.id.hm);
        Bitmap shown = ((BitmapDrawable) clock.getDrawable()).getBitmap();
        // The clock image is 280 dp wide, converted to pixels and truncated: 280 px at density
        // 1.0, or 560 px at 2.0.
        assertEquals((int) (280 * app.getResources().getDisplayMetrics().density), shown.getWidth());
    }

    @Test
    public void aStartAfterTheTimeLoopEndedStartsANewOne() throws Exception {
        // create() starts the loop thread; it is interrupted and joined so that the start command
        // below meets an ended loop.
        ServiceController<AppWidgetTimeService> service = Robolectric.buildService(AppWidgetTimeService.class).create();
        Thread ended = ReflectionHelpers.getField(service.get(), "updateThread");
        ended.interrupt();
        ended.join(20000);
        // Flags 0 and start id 2; afterwards the field holds a new, running thread instead of the
        // ended one.
        service.startCommand(0, 2);
        Thread ticks = ReflectionHelpers.getField(service.get(), "updateThread");
        assertTrue(ticks.isAlive());
        // destroy ends the new loop too, and the join keeps its thread from running on into other
        // tests.
        service.destroy();
        ticks.join(20000);
    }

    @Test
    public void bootStartsBothWidgetServices() {
        MyAppWidgetReceiver receiver = new MyAppWidgetReceiver();
        // Boot starts the time service first and the clock service second, and
        // getNextStartedService returns them in that order.
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AppWidgetTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AppWidgetClockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
