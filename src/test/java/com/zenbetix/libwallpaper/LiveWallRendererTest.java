package com.zenbetix.libwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.component.common.base.BaseApplication;
import com.zenbetix.libwallpaper.wallpaper.LiveWallRenderer;
import com.zenbetix.libwallpaper.wallpaper.WallpaperLiveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlCalls.class, GlCalls.Uploads.class})
public class LiveWallRendererTest {
    @Before
    public void setUp() {
        BaseApplication.application = RuntimeEnvironment.getApplication();
    }

    /** Runs the GL thread's callbacks and returns the draws of the first frame. */
    private static LiveWallRenderer startAndDraw(String wallpaper) {
        LiveWallRenderer renderer = new LiveWallRenderer(RuntimeEnvironment.getApplication(), wallpaper, false);
        GlCalls.drawFirstFrame(renderer);
        return renderer;
    }

    /**
     * Every catalogue wallpaper's config builds a textured background (type 0), a particle system
     * that bursts on its first frame (type 6) and a touch effect (type 100) that waits for a touch.
     * Each background is a picture of the wallpaper's own, not one shared by its category.
     */
    @Test
    public void everyWallpaperDrawsTheProgramsItsConfigNames() {
        Set<Integer> backgrounds = new HashSet<>();
        for (WallpaperLiveManager.WallpaperDetail detail : WallpaperLiveManager.getInstance().getWpList()) {
            String name = detail.getWpName();
            startAndDraw(name);

            assertEquals(name, 3, GlCalls.draws.size());
            int[] background = GlCalls.draws.get(0), particles = GlCalls.draws.get(1), touch = GlCalls.draws.get(2);
            assertEquals(name, GLES20.GL_TRIANGLE_STRIP, background[2]);
            assertEquals(name, 4, background[3]);
            assertEquals(name, GLES20.GL_POINTS, particles[2]);
            assertTrue(name, particles[3] > 0);
            assertEquals(name, GLES20.GL_POINTS, touch[2]);
            assertEquals(name, 0, touch[3]);
            for (int[] draw : GlCalls.draws) {
                assertTrue(name + " program", draw[0] > 0);
                assertTrue(name + " texture", draw[1] > 0);
            }
            assertTrue(name, background[0] != particles[0] && particles[0] != touch[0]);
            Bitmap picture = GlCalls.uploads.get(background[1]);
            assertNotNull(name, picture);
            assertTrue(name, backgrounds.add(picture.getPixel(0, 0)));
        }
    }

    @Test
    public void aTouchReachesTheTouchEffect() throws InterruptedException {
        LiveWallRenderer renderer = startAndDraw("SeabedWP20160523a");
        // The effect takes touches at most every 0.05 s of its own clock.
        Thread.sleep(100);
        long now = SystemClock.uptimeMillis();
        renderer.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 235, 0));
        GlCalls.draws.clear();
        renderer.onDrawFrame(null);

        // touch.json sends 6 particles from the touch point.
        assertEquals(6, GlCalls.draws.get(2)[3]);
    }
}
