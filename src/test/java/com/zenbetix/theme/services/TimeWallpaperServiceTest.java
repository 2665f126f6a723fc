/*
 * Drives TimeWallpaperService's engine against the shared TimeWallpaperStore singleton.
 * ShadowEngine gives each engine a proxy surface holder whose lockCanvas returns a new TextCanvas
 * and records it in frames, so every frame the engine draws can be inspected afterwards.
 * TenPixelPaint makes text width depend only on the character count. setUp empties frames and the
 * store before each test. The tests then fill the store, start a visible engine, and check what
 * the first frame drew, how often later frames follow, and how a timer box too narrow for text is
 * cut.
 */
package com.zenbetix.theme.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.time.bean.TimeAvatarBean;
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean;
import com.zenbetix.theme.ui.widget.TimeWallpaperStore;
import com.zenbetix.theme.view.TimeWallpaperPreviewView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TimeWallpaperServiceTest.ShadowEngine.class, TimeWallpaperServiceTest.TenPixelPaint.class})
public class TimeWallpaperServiceTest {

    /** The engine's surface: each lock hands out a fresh 320x470 frame. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        /**
         * Static because the proxy and the tests share it; without the clear in setUp, frames from
         * an earlier test would shift the indexes read here.
         */
        static final List<TextCanvas> frames = new ArrayList<>();
        private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    // Every holder method other than lockCanvas, including unlockCanvasAndPost,
                    // returns null; a method with a primitive return type would throw
                    // NullPointerException through the proxy.
                    if (!method.getName().equals("lockCanvas")) {
                        return null;
                    }
                    TextCanvas canvas = new TextCanvas(320, 470);
                    frames.add(canvas);
                    return canvas;
                });

        @Implementation
        protected SurfaceHolder getSurfaceHolder() {
            return holder;
        }
    }

    /** Text measures ten pixels a character, so a line can be too narrow for one. */
    @Implements(Paint.class)
    public static class TenPixelPaint extends ShadowPaint {
        @Implementation
        @Override
        protected float measureText(String text) {
            // Each character counts as ten pixels, whatever the script: "在一起" measures 30.
            return text.length() * 10f;
        }

        @Implementation
        protected static int nBreakText(long paint, String text, boolean measureForwards, float maxWidth, int bidiFlags, float[] measuredWidth) {
            // Stands in for the native count behind breakText: the characters that fit in maxWidth
            // at ten pixels each, capped at the text length. For maxWidth 4, 4 / 10 gives 0
            // characters.
            return Math.min(text.length(), (int) (maxWidth / 10));
        }
    }

    // Six days in milliseconds: 6 × 24 × 3600 × 1000 = 518,400,000.
    private static final long SIX_DAYS = 6L * 24 * 3600 * 1000;

    @Before
    public void setUp() {
        ShadowEngine.frames.clear();
        // The service and TimeWallpaperPreviewView both read this singleton, so it is reset to no
        // items, no bitmap and the R.color.cd background.
        TimeWallpaperStore store = TimeWallpaperStore.instance;
        store.clearItems();
        store.setBitmap(null);
        store.setColorRes(R.color.cd);
    }

    private static void timer(String title, Rect rect) {
        // Starting the timer six days back makes its elapsed text read 6天0时0分 followed by a few
        // seconds.
        TimeWallpaperBean bean = new TimeWallpaperBean(title, System.currentTimeMillis() - SIX_DAYS, 20f, 20f, R.color.b7, rect);
        TimeWallpaperStore.instance.addItem(bean);
    }

    private static WallpaperService.Engine startEngine() {
        WallpaperService.Engine engine = Robolectric.setupService(TimeWallpaperService.class).onCreateEngine();
        // onCreate must come before visibility; becoming visible draws the first frame straight
        // away.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void theEngineDrawsTheStoreEverySecondWhileVisible() {
        timer("在一起", new Rect(0, 0, 320, 200));
        Bitmap avatar = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        TimeWallpaperStore.instance.addItem(new TimeAvatarBean(avatar, 0f, 1f, new Rect(), new PointF(100, 300)));

        WallpaperService.Engine engine = startEngine();
        assertEquals(1, ShadowEngine.frames.size());
        TextCanvas frame = ShadowEngine.frames.get(0);
        assertEquals("在一起", frame.texts.get(0));
        // The seconds are matched with \d+ because the clock keeps running between timer creation
        // and drawing.
        assertTrue(frame.texts.get(1), frame.texts.get(1).matches("6天0时0分\\d+秒"));
        assertSame(avatar, frame.bitmaps.get(0));
        // The first colour drawn is the background, resolved from the store's colour resource.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.cd), (int) frame.colors.get(0));

        // The main looper is paused, so advancing it one second runs the engine's scheduled redraw
        // and adds exactly one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ShadowEngine.frames.size());
        engine.onVisibilityChanged(false);
        // Three more seconds after hiding add no frame, so hiding must cancel the pending redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, ShadowEngine.frames.size());
    }

    @Test
    public void aTimerTooNarrowForOneCharacterIsCutToAnEllipsisAndTheFrameGoesOn() {
        // 18 px padding on each side leaves 4 px: not one character fits.
        timer("在一起", new Rect(0, 0, 40, 100));
        // A second, wide timer shows that drawing carries on after the cut one.
        timer("第二个", new Rect(0, 200, 320, 300));

        startEngine();
        List<String> texts = ShadowEngine.frames.get(0).texts;
        // Both lines of the narrow timer, its title and its elapsed time, become "...", and the
        // next timer's title follows as the third text.
        assertEquals("...", texts.get(0));
        assertEquals("...", texts.get(1));
        assertEquals("第二个", texts.get(2));

        // The preview screen's view cuts the same way.
        TextCanvas preview = new TextCanvas(320, 470);
        // The preview view reads the same store, so its first three texts must match the engine's
        // frame.
        new TimeWallpaperPreviewView(RuntimeEnvironment.getApplication()).draw(preview);
        assertEquals(texts.subList(0, 3), preview.texts.subList(0, 3));
    }
}
