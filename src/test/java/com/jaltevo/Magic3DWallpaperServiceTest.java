package com.jaltevo;

import static org.junit.Assert.assertEquals;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.jaltevo.bigbanghd.StarFieldRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Magic3DWallpaperServiceTest {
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
        Magic3DWallpaperService service = Robolectric.setupService(Magic3DWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 6f, 0);
        engine.onTouchEvent(down);
        assertEquals(List.of(down), touches);

        // Once the engine is gone, touches no longer reach the renderer.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 6f, 0));
        assertEquals(1, touches.size());
    }
}
