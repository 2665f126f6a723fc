/*
 * Drives the BrokenView inside BrokenScreenActivity with two taps and checks the crack effect. The
 * first tap must play the crack sound through the view's SoundPool. Each tap must stamp a 64 px
 * crack image, centred on the tap, onto the view's drawCache bitmap. Back must finish the activity
 * and start BrokenMainActivity.
 */
package com.zenbetix.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrokenScreenActivityTest {
    @Test
    public void tapsStampCracksAndPlayTheSoundAndBackReturnsToTheMenu() {
        ActivityController<BrokenScreenActivity> controller = Robolectric.buildActivity(BrokenScreenActivity.class).setup();
        BrokenScreenActivity activity = controller.get();
        BrokenView view = (BrokenView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Gives the view a 480x800 size to match the bitmap it is drawn onto.
        view.layout(0, 0, 480, 800);
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

        tap(view, 100, 200);
        // The SoundPool sits inside the view's soundPlayer field, so it is reached by reflection
        // twice.
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "soundPlayer"), "soundPool");
        // Reports the crack sound as loaded; the check after it expects exactly one playback for
        // the first tap.
        shadowOf(pool).notifyResourceLoaded(R.raw.broken, true);
        assertEquals(1, shadowOf(pool).getResourcePlaybacks(R.raw.broken).size());
        // Drawing between the taps lets the first crack reach the cache before the second is
        // added.
        view.draw(screen);
        tap(view, 300, 500);
        view.draw(screen);

        // Both cracks stay on the view's cache, each centred on its tap (the image is 64 px square).
        Bitmap cache = ReflectionHelpers.getField(view, "drawCache");
        String drawn = shadowOf(cache).getDescription();
        // The top-left corner is the tap minus half the 64 px image: (100,200) gives (68,168) and
        // (300,500) gives (268,468).
        assertTrue(drawn, drawn.contains("at (68,168)"));
        assertTrue(drawn, drawn.contains("at (268,468)"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(BrokenMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    /**
     * DOWN and UP at the same time and point make a tap with no movement.
     */
    private static void tap(BrokenView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
