/*
 * For each of seven live-wallpaper previews, builds the activity through Robolectric's full setup,
 * checks its view tree and clicks its button. The view tree must have the activity's GL surface
 * first, then a button group holding an icon and a label. Each click is checked against two pieces
 * of shared state. One is WallpaperCatalog's singleton renderer, which is cleared first so the
 * click must store a new one. The other is the next started intent, which must be the system's
 * live-wallpaper chooser naming Magic3DWallpaperService. Each row's activity is torn down before
 * the next row is built.
 */
package com.jaltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperActivityTest {
    @Test
    public void eachPreviewShowsItsGLViewAndSetsItsWallpaper() {
        // Each row is {preview activity class, the exact GL view class it must create, the
        // renderer class its button must store}.
        Object[][] previews = {
                {com.jaltevo.particleartfree.MainActivity.class, com.jaltevo.particleartfree.GL2JNIView.class, com.jaltevo.particleartfree.ParticleArtRenderer.class},
                {com.jaltevo.tripleafree.MainActivity.class, com.jaltevo.tripleafree.GL2JNIView.class, com.jaltevo.tripleafree.TripleRenderer.class},
                {com.jaltevo.bigbanghd.MainActivity.class, com.jaltevo.bigbanghd.GL2JNIView.class, com.jaltevo.bigbanghd.StarFieldRenderer.class},
                {com.jaltevo.fluidartfree.MainActivity.class, com.jaltevo.fluidartfree.GL2JNIView.class, com.jaltevo.fluidartfree.FluidRenderer.class},
                {com.jaltevo.geoart.MainActivity.class, com.jaltevo.geoart.GL2JNIView.class, com.jaltevo.geoart.GeoArtRenderer.class},
                {com.jaltevo.neoart.MainActivity.class, com.jaltevo.neoart.GL2JNIView.class, com.jaltevo.neoart.NeoArtRenderer.class},
                {com.jaltevo.fireworkslivewallpaper.MainActivity.class, com.jaltevo.fireworkslivewallpaper.GL2JNIView.class, com.jaltevo.fireworkslivewallpaper.FireworksRenderer.class},
        };
        for (Object[] preview : previews) {
            // The table holds plain Objects, so only the Class part of this cast is checked at
            // runtime and the bound is not.
            @SuppressWarnings("unchecked")
            ActivityController<? extends LiveWallpaperActivity> controller =
                    Robolectric.buildActivity((Class<? extends LiveWallpaperActivity>) preview[0]).setup();
            LiveWallpaperActivity activity = controller.get();
            // assertSame on Class objects demands that exact class; a subclass of it would fail.
            assertSame(preview[1], activity.glSurfaceView.getClass());
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The content view's first child is the layout the activity set; the GL view must be
            // its child 0 and the button its child 1.
            ViewGroup frame = (ViewGroup) content.getChildAt(0);
            assertSame(activity.glSurfaceView, frame.getChildAt(0));
            ViewGroup button = (ViewGroup) frame.getChildAt(1);
            // The icon must have a drawable set, and the label is compared as a String because
            // getText returns a CharSequence.
            assertNotNull(((ImageView) button.getChildAt(0)).getDrawable());
            assertEquals("设置壁纸", ((TextView) button.getChildAt(1)).getText().toString());

            // Touches go to the engine (the stand-in) and the screen takes them.
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
            // Returning true for ACTION_DOWN claims the gesture; the matching UP is sent only to
            // end it, and its result is not checked.
            assertTrue(activity.onTouchEvent(down));
            activity.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 20f, 0));

            // With the shared renderer cleared, a non-null value after the click can only come
            // from this click and not from an earlier row.
            WallpaperCatalog.getInstance().renderer = null;
            button.performClick();
            assertSame(preview[2], WallpaperCatalog.getInstance().renderer.getClass());
            // getNextStartedActivity removes the intent it returns, so each row reads only what
            // its own click started.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            // The expected extra is the service's ComponentName in this activity's package.
            assertEquals(new ComponentName(activity, Magic3DWallpaperService.class),
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
            // Tearing each preview down keeps one activity and its GL view alive at a time across
            // the loop.
            controller.pause().stop().destroy();
        }
    }
}
