/*
 * Tests the home screen's camera tools end to end. openTool opens MainActivity, finds a tool by
 * its visible label, taps it and returns the intent it started; each test then builds the started
 * activity from that intent. The desktop test installs one user app and one system app, then
 * checks the date line, the dial button and the app grid, which must list only the user app and
 * launch it. The other tests check that each camera screen's button opens the live wallpaper
 * chooser for its service, and that a screen without camera permission asks for it and closes when
 * refused.
 */
package com.zenbetix.theme.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.services.CameraFrontLiveWallpaperService;
import com.zenbetix.theme.services.CameraLiveWallpaperService;
import com.zenbetix.theme.ui.main.ui.CameraDesktopActivity;
import com.zenbetix.theme.ui.main.ui.CameraPreWallpaperActivity;
import com.zenbetix.theme.ui.main.ui.MainActivity;
import com.zenbetix.theme.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraToolsTest {

    /** Opens the home screen and taps the tool with this name, as the user does. */
    private static Intent openTool(String name) {
        // The idle runs posted work, so the home screen's tool list exists before the label is
        // searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View label = findText(main.getWindow().getDecorView(), name);
        assertNotNull(name, label);
        View tool = label;
        // The label itself may have no listener, so the loop climbs to the nearest ancestor that
        // has one; an ancestor with a listener must exist below the root.
        while (!tool.hasOnClickListeners()) {
            tool = (View) tool.getParent();
        }
        tool.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * Searches depth-first with children in order and returns the first TextView whose text equals
     * the given string exactly, or null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers a fake package with the given label and flags, plus a launcher activity named
     * packageName + ".Main" carrying a MAIN/LAUNCHER filter, so a query for launchable apps finds
     * it.
     */
    private static void installApp(Application app, String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void theDesktopShowsTheDateAndTheUserAppsAndItsButtonsStartTheirApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // utilcodex keeps the Application of an earlier test.
        Utils.init(app);
        // With the camera permission granted, the desktop opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        installApp(app, "org.example.notes", "Notes", 0);
        // FLAG_SYSTEM marks this app so that the grid must leave it out.
        installApp(app, "org.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        Intent intent = openTool("透明桌面模拟");
        String before = TimeUtils.INSTANCE.formatCurrentDateTime();
        CameraDesktopActivity desktop = Robolectric.buildActivity(CameraDesktopActivity.class, intent).setup().get();
        String shown = ((TextView) desktop.findViewById(R.id.q2)).getText().toString();
        // The date line under the clock, read against the clock on both sides of a minute's turn.
        assertTrue(shown, shown.equals(before) || shown.equals(TimeUtils.INSTANCE.formatCurrentDateTime()));

        // R.id.h6 must start a dial intent.
        desktop.findViewById(R.id.h6).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(desktop).getNextStartedActivity().getAction());

        // R.id.h1 opens the app grid.
        desktop.findViewById(R.id.h1).performClick();
        RecyclerView grid = desktop.findViewById(R.id.lg);
        // Polls in real time, up to 100 rounds of 20 ms sleep plus an idle, about two seconds,
        // because the grid only becomes visible after work that a single idle does not finish.
        for (int i = 0; i < 100 && grid.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, grid.getVisibility());
        View notes = findText(grid, "Notes");
        assertNotNull(notes);
        assertNull(findText(grid, "Phone"));
        ((View) notes.getParent()).performClick();
        // Read from the application's shadow rather than the desktop's.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("org.example.notes", launch.getComponent().getPackageName());
    }

    @Test
    public void eachCameraScreenOpensTheChooserForItsWallpaper() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each row pairs a tool's visible label with the service class its chooser must name.
        String[][] tools = {{"镜子屏幕", CameraFrontLiveWallpaperService.class.getName()},
                {"透明屏幕", CameraLiveWallpaperService.class.getName()}};
        for (String[] tool : tools) {
            Intent intent = openTool(tool[0]);
            CameraPreWallpaperActivity screen = Robolectric.buildActivity(CameraPreWallpaperActivity.class, intent).setup().get();
            // R.id.iy is the button that opens the chooser.
            screen.findViewById(R.id.iy).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            ComponentName service = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
            assertEquals(tool[1], service.getClassName());
            // The screen finishes once the chooser is started.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void withoutTheCameraTheScreenAsksForItAndARefusalClosesIt() {
        // Built directly with enterType 0 and no camera permission granted, so the screen has to
        // ask for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPreWallpaperActivity.class).putExtra("enterType", 0);
        CameraPreWallpaperActivity screen = Robolectric.buildActivity(CameraPreWallpaperActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Feeds a denial back through the result callback, as the system would after a refusal.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertEquals("请添加手机权限", ShadowToast.getTextOfLatestToast());
    }
}
