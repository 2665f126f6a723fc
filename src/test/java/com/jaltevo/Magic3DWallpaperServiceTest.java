package com.jaltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jaltevo.bigbanghd.StarFieldRenderer;
import com.jaltevo.tripleafree.TripleRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Magic3DWallpaperServiceTest {
    private static WallpaperService.Engine startEngine() {
        WallpaperService.Engine engine = Robolectric.setupService(Magic3DWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void engineDrawsWithTheStoredRendererAndPassesItTouches() {
        List<MotionEvent> touches = new ArrayList<>();
        // What the preview's button leaves for the engine, here one that notes its touches.
        WallpaperCatalog.getInstance().renderer = new StarFieldRenderer() {
            @Override
            public void handleTouch(MotionEvent evt) {
                super.handleTouch(evt);
                touches.add(evt);
            }
        };
        WallpaperService.Engine engine = startEngine();
        engine.onVisibilityChanged(true);

        // The system sends touches only to a wallpaper window without this flag.
        int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 6f, 0);
        engine.onTouchEvent(down);
        assertEquals(List.of(down), touches);

        // Once the engine is gone, touches no longer reach the renderer.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 6f, 0));
        assertEquals(1, touches.size());
    }

    /** As after a reboot: the process, and the renderer the preview left with it, are gone. */
    @Test
    public void anEngineStartedWithoutThePreviewMakesTheRendererLastSet() {
        WallpaperCatalog.getInstance().renderer = null;
        // Never set from a preview: the catalogue's first wallpaper.
        assertSame(StarFieldRenderer.class, ReflectionHelpers.getField(startEngine(), "renderer").getClass());

        LiveWallpaperActivity preview = Robolectric.buildActivity(com.jaltevo.tripleafree.MainActivity.class).setup().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        frame.getChildAt(1).performClick();
        WallpaperCatalog.getInstance().renderer = null;

        assertSame(TripleRenderer.class, ReflectionHelpers.getField(startEngine(), "renderer").getClass());
    }
}
