package com.zenbetix.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenbetix.broken.electric.ElectricActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrokenMainActivityTest {
    @Test
    public void menuOpensEachEffectAndBackCloses() {
        int[] items = {R.id.ll_broken_screen, R.id.ll_electric_screen, R.id.ll_broken_screen_single};
        Class<?>[] screens = {BrokenScreenActivity.class, ElectricActivity.class, FloatBrokenActivity.class};
        // The floating screen closes the menu itself once it moves on.
        boolean[] closes = {true, true, false};
        for (int i = 0; i < items.length; i++) {
            ActivityController<BrokenMainActivity> controller = Robolectric.buildActivity(BrokenMainActivity.class).setup();
            BrokenMainActivity menu = controller.get();
            menu.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertEquals(closes[i], menu.isFinishing());
            controller.destroy();
        }

        ActivityController<BrokenMainActivity> controller = Robolectric.buildActivity(BrokenMainActivity.class).setup();
        BrokenMainActivity menu = controller.get();
        menu.findViewById(R.id.iv_back).performClick();
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        controller.destroy();
    }
}
