/*
 * Tests how FloatBrokenActivity handles a tap on a floating crack, depending on overlay
 * permission. Without the permission, the tap shows a toast and a dialog whose positive button
 * asks Settings for ACTION_MANAGE_OVERLAY_PERMISSION; on return the grant is read again. With the
 * permission, a TipsDialog comes first. Confirming it starts TransparentBrokenActivity with the
 * chosen image id and finishes both this activity and an open BrokenMainActivity. setUp
 * initializes MMKV and stores false under broken_foreground_service before each test.
 */
package com.zenbetix.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.util.KvStore;

@RunWith(RobolectricTestRunner.class)
public class FloatBrokenActivityTest {
    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        KvStore.getDefault().putBoolean("broken_foreground_service", false);
    }

    @Test
    public void withoutOverlayPermissionTheDialogLeadsToTheSetting() {
        // Robolectric's setting decides what Settings.canDrawOverlays reports to the activity.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<FloatBrokenActivity> controller = Robolectric.buildActivity(FloatBrokenActivity.class).setup();
        FloatBrokenActivity activity = controller.get();
        // onCreate's request for FOREGROUND_SERVICE.
        shadowOf(activity).getNextStartedActivityForResult();

        activity.findViewById(R.id.id_home_iv_broken_type_2).performClick();
        // The toast text is compared exactly as written.
        assertEquals("当前无权限，请授权", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message must include the app's name.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(R.string.app_name)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button posted to the main looper before the settings request
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The package: URI points the settings screen at this app.
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
        // Coming back, the grant is read from Settings, whatever the result code says.
        ShadowSettings.setCanDrawOverlays(true);
        // RESULT_CANCELED is sent on purpose, to show that only the permission state read from
        // Settings decides the outcome.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // A granted permission leaves the activity open for the user to pick a crack.
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void withPermissionTheTipsDialogLeadsOnUntilItIsTurnedOff() {
        ShadowSettings.setCanDrawOverlays(true);
        // A live menu is built so the test can check that confirming the tips closes it too.
        ActivityController<BrokenMainActivity> menu = Robolectric.buildActivity(BrokenMainActivity.class).setup();
        ActivityController<FloatBrokenActivity> controller = Robolectric.buildActivity(FloatBrokenActivity.class).setup();
        FloatBrokenActivity activity = controller.get();
        // Removes whatever onCreate started, so the null check below sees only what the click
        // starts.
        shadowOf(activity).getNextStartedActivity();

        activity.findViewById(R.id.id_home_iv_broken_type_3).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TipsDialog);
        // The tips dialog holds back the launch until it is confirmed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((CheckBox) tips.findViewById(R.id.id_dialog_cb_remove)).setChecked(true);
        // The remove box is ticked before OK, which is what makes later picks skip the dialog.
        tips.findViewById(R.id.id_tips_dialog_tv_remove_ok).performClick();

        assertFalse(tips.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransparentBrokenActivity.class.getName(), next.getComponent().getClassName());
        // The type-3 button maps to the third crack image.
        assertEquals(R.mipmap.ltx_broken_screen3, next.getIntExtra("broken_res_id", 0));
        assertTrue(activity.isFinishing());
        assertTrue(menu.get().isFinishing());
        controller.destroy();
        menu.destroy();

        // Ticked once, the tips are skipped from then on.
        controller = Robolectric.buildActivity(FloatBrokenActivity.class).setup();
        activity = controller.get();
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.id_home_iv_broken_type_1).performClick();
        // The latest dialog is still the old one, so no new tips dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() == tips);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransparentBrokenActivity.class.getName(), next.getComponent().getClassName());
        // The type-1 button maps to the first crack image.
        assertEquals(R.mipmap.ltx_broken_screen1, next.getIntExtra("broken_res_id", 0));
        controller.destroy();
    }
}
