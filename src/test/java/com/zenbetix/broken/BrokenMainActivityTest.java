/*
 * Tests BrokenMainActivity, the menu of screen effects. Each of its three entries starts its own
 * activity, and the menu may or may not finish right after the click. The menu's back arrow always
 * finishes it. After back on a prank screen the arrow also starts the app's home MainActivity;
 * after BrokenManager.openMain with type 0 it starts nothing. backArrowStarts builds a fresh menu,
 * taps the arrow and returns the class name started, or null.
 */
package com.zenbetix.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbetix.broken.electric.ElectricActivity;
import com.zenbetix.theme.ui.event.AppEventHandler;
import com.zenbetix.theme.ui.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrokenMainActivityTest {
    @Test
    public void menuOpensEachEffect() {
        // Three parallel arrays, read by the same index: the menu item's id, the screen it must
        // start, and whether the menu finishes at once.
        int[] items = {R.id.ll_broken_screen, R.id.ll_electric_screen, R.id.ll_broken_screen_single};
        Class<?>[] screens = {BrokenScreenActivity.class, ElectricActivity.class, FloatBrokenActivity.class};
        // The floating screen closes the menu itself once it moves on.
        boolean[] closes = {true, true, false};
        for (int i = 0; i < items.length; i++) {
            // A fresh menu for each entry, so a finish caused by one click cannot affect the next.
            ActivityController<BrokenMainActivity> controller = Robolectric.buildActivity(BrokenMainActivity.class).setup();
            BrokenMainActivity menu = controller.get();
            menu.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertEquals(closes[i], menu.isFinishing());
            controller.destroy();
        }
    }

    /** A prank screen closes the home, so the menu it reopens (type 1) opens the home on back. */
    @Test
    public void backReopensTheHomeOnlyAfterAPrank() {
        // StartupManager registers the app's handler on every start.
        AppEventHandler.getInstance().register();
        ActivityController<BrokenScreenActivity> prank = Robolectric.buildActivity(BrokenScreenActivity.class).setup();
        // The back press on the prank sets up the case checked next: the following menu's arrow
        // must start the home.
        prank.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), backArrowStarts());

        // The home opens the menu as type 0; its back arrow only closes it.
        BrokenManager.getInstance().openMain(prank.get(), 0);
        // After openMain with type 0, the arrow only closes the menu and no intent is started.
        assertNull(backArrowStarts());
        prank.destroy();
    }

    private static String backArrowStarts() {
        // Clears intents queued on the application, so one started earlier, such as by the prank's
        // back press, is not read as the arrow's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<BrokenMainActivity> controller = Robolectric.buildActivity(BrokenMainActivity.class).setup();
        BrokenMainActivity menu = controller.get();
        menu.findViewById(R.id.iv_back).performClick();
        assertTrue(menu.isFinishing());
        Intent next = shadowOf(menu).getNextStartedActivity();
        controller.destroy();
        // null means the arrow started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }
}
