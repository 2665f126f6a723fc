/*
 * Robolectric tests for the update check behind the settings row fourthFrame and for UpdateDialog.
 * The check asks ApiStubServer for the latest version; when that is newer than the installed one,
 * UpdateDialog shows its notes, and its update button downloads the APK into the app's cache,
 * then, labelled "安装", starts the installer. An equal version only shows a toast, and an
 * unreachable server shows nothing. Replies come over the network, so tests wait for them with
 * idleUntil. One test stops the stub server, so @After starts it again for the tests after it.
 */
package com.zenbetix.theme.ui.setting;

import static com.zenbetix.theme.ApiStubSetup.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetix.theme.R;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.ui.main.bean.VersionBean;
import com.zenbetix.theme.ui.main.ui.MainActivity;
import com.zenbetix.theme.view.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import server.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void serverBackUp() throws Exception {
        ApiStubServer.start();
    }

    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is an UpdateDialog that is still showing, so a dismissed
        // dialog reads as none.
        return dialog instanceof UpdateDialog && dialog.isShowing() ? dialog : null;
    }

    /** utilcodex's ToastUtils puts its text in a view of its own. */
    private static String lastToastText() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        // Null at any missing step: no toast, no view, or no message view inside it.
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void aNewerVersionShowsItsNotesAndUpdateDownloadsAndInstallsTheApk() throws Exception {
        SettingActivity settings = settings();
        settings.getBind().fourthFrame.performClick();
        idleUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // The notes from the version reply appear in the pe text.
        assertEquals("1. 新增视频壁纸分类\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.pe)).getText().toString());

        TextView update = dialog.findViewById(R.id.pl);
        update.performClick();
        // The update button reads "安装" once the download has finished; the file is then compared
        // byte for byte with the stub server's copy.
        idleUntil(() -> "安装".contentEquals(update.getText()));
        File apk = new File(AppConstants.INSTANCE.getCacheDir() + AppConstants.INSTANCE.getApkDir(), "theme-1.1.0.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/theme-1.1.0.apk").toPath()), Files.readAllBytes(apk.toPath()));

        // A second click on the same button starts the installer, a view intent with the APK MIME
        // type.
        update.performClick();
        Intent installer = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void anEqualVersionSaysLatestAndAnUnreachableServerShowsNothing() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Both the int and the long version code are set to 2, equal to the server's version, so
        // the check only shows a toast.
        info.versionCode = 2;
        info.setLongVersionCode(2);
        SettingActivity settings = settings();
        settings.getBind().fourthFrame.performClick();
        idleUntil(() -> "当前已是最新版本".equals(lastToastText()));
        assertNull(updateDialog());

        ShadowToast.reset();
        info.versionCode = 1;
        info.setLongVersionCode(1);
        // With the version back at 1 and the server stopped, the check fails; about half a second
        // of idling lets the failure arrive, and it shows no dialog and no toast.
        ApiStubServer.stop();
        settings.getBind().fourthFrame.performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(updateDialog());
        assertNull(lastToastText());
        // The failed check has ended: once the server is back, the next one gets through.
        ApiStubServer.start();
        // Clicking inside the condition retries the check until the dialog appears.
        idleUntil(() -> {
            settings.getBind().fourthFrame.performClick();
            return updateDialog() != null;
        });
    }

    @Test
    public void aSecondTapWhileTheApkDownloadsStartsNoSecondDownload() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two responses are queued so that a second download would succeed and be counted.
        server.enqueue(new MockResponse().setBody("apk"));
        server.enqueue(new MockResponse().setBody("apk"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.url("/second-tap.apk").toString();
        UpdateDialog dialog = new UpdateDialog(host, new VersionBean(3, 2, "1.1.0", "notes", 0, url, "android"));
        dialog.show();
        TextView update = dialog.findViewById(R.id.pl);
        update.performClick();
        update.performClick();
        idleUntil(() -> "安装".contentEquals(update.getText()));
        // Waits a little past the finish so a late second request would reach the server before
        // the count is read.
        Thread.sleep(200);
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void laterClosesTheDialogUnlessTheUpdateIsForced() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The fifth argument is 0 here and 1 for the forced dialog below.
        UpdateDialog optional = new UpdateDialog(host, new VersionBean(3, 2, "1.1.0", "notes", 0, "", "android"));
        optional.show();
        optional.findViewById(R.id.pk).performClick();
        assertFalse(optional.isShowing());

        UpdateDialog forced = new UpdateDialog(host, new VersionBean(3, 2, "1.1.0", "notes", 1, "", "android"));
        forced.show();
        forced.findViewById(R.id.pk).performClick();
        // Neither the later button nor back dismisses a forced dialog.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    @Test
    public void theHomeScreenChecksTwoSecondsAfterItOpensFromTheSecondLaunchOn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // On the first launch no dialog appears, even after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(updateDialog());

        Robolectric.buildActivity(MainActivity.class).setup();
        // On the second launch nothing shows after one second, and the dialog comes once two
        // seconds have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(updateDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> updateDialog() != null);
    }
}
