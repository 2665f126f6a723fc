/*
 * Exercises the two widget preview screens: the time preview joins the editor's saved entry to a
 * placed widget and starts its service, and both previews open their help page, handle the
 * battery-optimization permission, and offer edit and start actions. State passes through KvStore
 * instance 3 under id 11, where the time widget's entry is kept as JSON, and through the shadow
 * application's queues of started activities and services, which the tests drain or read in order.
 */
package com.zenbetix.theme.ui.time;

import static com.zenbetix.theme.ui.time.CreateTimeAppWidgetActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.time.services.AppWidgetClockService;
import com.zenbetix.theme.ui.time.services.AppWidgetTimeProvider;
import com.zenbetix.theme.ui.time.services.AppWidgetTimeService;
import com.zenbetix.theme.ui.time.ui.AppWidgetClockPreviewActivity;
import com.zenbetix.theme.ui.time.ui.AppWidgetHelperActivity;
import com.zenbetix.theme.ui.time.ui.AppWidgetHelperActivity2;
import com.zenbetix.theme.ui.time.ui.AppWidgetTimePreviewActivity;
import com.zenbetix.theme.ui.time.ui.CreateClockAppWidgetActivity;
import com.zenbetix.theme.ui.time.ui.CreateTimeAppWidgetActivity;
import com.zenbetix.theme.util.JsonUtils;
import com.zenbetix.theme.view.dialog.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.KvStore;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetPreviewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the class name of the next activity this activity started; it fails with a null
     * pointer if none is queued.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void timePreviewPutsTheJustSavedWidgetOnThePlacedOneAndOffersHelpPermissionEditAndStart() {
        // Placing a time widget makes the provider start services; the loop below drains that
        // queue so that the next getNextStartedService can only come from the preview.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidgetTimeProvider.class, R.layout.d5);
        while (shadowOf(app).getNextStartedService() != null) ;
        // as the editor saves it: not yet joined to a widget
        AppWidgetTimeBean saved = new AppWidgetTimeBean();
        saved.setTitle("新的");
        // The entry is stored as JSON with only its title set.
        KvStore.getInstance(3).putStringById(11, JsonUtils.INSTANCE.toJson(saved));

        AppWidgetTimePreviewActivity preview = Robolectric.buildActivity(AppWidgetTimePreviewActivity.class).setup().get();
        assertEquals("新的", preview.getBind().quinaryText.getText().toString());
        // The join runs as delayed work on the main looper, so the clock is advanced by 2.1 s
        // before the stored entry is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppWidgetTimeBean joined = JsonUtils.INSTANCE.fromJson(KvStore.getInstance(3).getStringById(11), AppWidgetTimeBean.class);
        // After the join the stored id is 100 and the title is kept; the preview has also started
        // AppWidgetTimeService.
        assertEquals(100, joined.getId());
        assertEquals("新的", joined.getTitle());
        assertEquals(AppWidgetTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        preview.getBind().footer.performClick();
        Intent help = shadowOf(preview).getNextStartedActivity();
        assertEquals(AppWidgetHelperActivity.class.getName(), help.getComponent().getClassName());
        AppWidgetHelperActivity helpPage = Robolectric.buildActivity(AppWidgetHelperActivity.class, help).setup().get();
        // R.id.h4 finishes the help page.
        helpPage.findViewById(R.id.h4).performClick();
        assertTrue(helpPage.isFinishing());

        // the keep-alive permission is not yet given: the dialog asks the system for it
        preview.getBind().avatar.performClick();
        // Without the battery-optimization exemption, avatar opens PermissionDialog, and its
        // R.id.pl button sends the system request with a package: Uri for this app.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        dialog.findViewById(R.id.pl).performClick();
        Intent ask = shadowOf(preview).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());

        // actionButton moves to the time editor and closes the preview.
        preview.getBind().actionButton.performClick();
        assertEquals(CreateTimeAppWidgetActivity.class.getName(), next(preview));
        assertTrue(preview.isFinishing());
        AppWidgetTimePreviewActivity again = Robolectric.buildActivity(AppWidgetTimePreviewActivity.class).setup().get();
        while (shadowOf(app).getNextStartedService() != null) ;
        // secondaryButton starts the time service and closes the preview; the drain above keeps
        // this check from matching a start made while the preview was set up.
        again.getBind().secondaryButton.performClick();
        assertEquals(AppWidgetTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void clockPreviewOffersHelpEditAndStartAndSaysWhenThePermissionIsOn() {
        AppWidgetClockPreviewActivity preview = Robolectric.buildActivity(AppWidgetClockPreviewActivity.class).setup().get();
        // titleText opens AppWidgetHelperActivity2, which is built once to show that it starts.
        preview.getBind().titleText.performClick();
        Intent help = shadowOf(preview).getNextStartedActivity();
        assertEquals(AppWidgetHelperActivity2.class.getName(), help.getComponent().getClassName());
        Robolectric.buildActivity(AppWidgetHelperActivity2.class, help).setup();

        // Granting the exemption on the shadow PowerManager makes iconMenu answer with a
        // custom-view toast and no dialog at all.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        preview.getBind().iconMenu.performClick();
        idle();
        assertTrue(ShadowToast.showedCustomToast("已开启", android.R.id.message));
        assertNull(ShadowDialog.getLatestDialog());

        // primaryButton goes to the clock editor, and secondaryButton on a new preview starts the
        // clock service and finishes.
        preview.getBind().primaryButton.performClick();
        assertEquals(CreateClockAppWidgetActivity.class.getName(), next(preview));
        AppWidgetClockPreviewActivity again = Robolectric.buildActivity(AppWidgetClockPreviewActivity.class).setup().get();
        again.getBind().secondaryButton.performClick();
        assertEquals(AppWidgetClockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
