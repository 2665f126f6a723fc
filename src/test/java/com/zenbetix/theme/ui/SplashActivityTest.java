/*
 * Checks SplashActivity's first-run privacy dialog. On a first launch the dialog shows and the
 * "is_first_instance" flag in KvStore's default store reads false. Agreeing sets the flag, starts
 * MainActivity and finishes the splash, and a later launch skips the dialog and goes straight to
 * MainActivity. Refusing finishes the splash without starting anything or setting the flag.
 */
package com.zenbetix.theme.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.main.ui.MainActivity;
import com.zenbetix.theme.view.dialog.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.KvStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Returns null unless the latest dialog is a PrivacyPolicyDialog that is still showing, so a
     * dismissed or unrelated dialog counts as none.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof PrivacyPolicyDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstRunAgreeLandsOnTheHomeScreenAndLaterRunsSkipTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        assertTrue(dialog != null);
        assertFalse(KvStore.getDefault().getBoolean("is_first_instance"));

        // R.id.pz is the button that agrees: tapping it must set the flag and move on.
        dialog.findViewById(R.id.pz).performClick();
        assertTrue(KvStore.getDefault().getBoolean("is_first_instance"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Clearing the shadow's dialog record keeps the first launch's dialog from counting for
        // the second launch.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(privacyDialog());
        // The flag persists across launches, so the second splash goes on without showing the
        // dialog.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // R.id.p9 is the refusing button; privacyDialog() must return the dialog here, since a
        // null would throw before the click.
        privacyDialog().findViewById(R.id.p9).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The flag stays false, so the next launch shows the dialog again.
        assertFalse(KvStore.getDefault().getBoolean("is_first_instance"));
    }
}
