package com.jaltevo;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.util.KvStore;
import com.jaltevo.bigbanghd.StarFieldRenderer;

/**
 * Live wallpaper service; each engine draws with the renderer left in WallpaperCatalog by the
 * preview activity or, in a process started again without it, a new one of the class it last
 * left there.
 */
public class Magic3DWallpaperService extends WallpaperService {
    public static final String className = Magic3DWallpaperService.class.getName();

    public WallpaperService.Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private GLWallpaperView glView;
        private WallpaperRenderer renderer;

        /** GLSurfaceView that draws onto the wallpaper engine's surface. */
        public class GLWallpaperView extends GLSurfaceView {
            public GLWallpaperView(Context context) {
                super(context);
            }

            @Override // android.opengl.GLSurfaceView
            public SurfaceHolder getHolder() {
                return WallpaperEngine.this.getSurfaceHolder();
            }

            /**
             * Calls the detach hook by hand so the engine can end the GL thread.
             */
            public void detachView() {
                onDetachedFromWindow();
            }
        }

        public WallpaperEngine() {
            super();
        }

        @Override // android.service.wallpaper.WallpaperService.Engine
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The engine's window takes no touches unless asked to.
            setTouchEventsEnabled(true);
            // Takes whatever renderer the activity stored just before opening the picker. In a
            // process started again without it (after a reboot, say) the slot is empty, and a
            // renderer of the class last stored is made, the catalogue's first if none was.
            this.renderer = WallpaperCatalog.getInstance().renderer;
            if (this.renderer == null) {
                String name = KvStore.getInstance(1).getString(WallpaperCatalog.KEY_RENDERER);
                try {
                    this.renderer = (WallpaperRenderer) Class.forName(name != null ? name : StarFieldRenderer.class.getName()).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            this.glView = new GLWallpaperView(Magic3DWallpaperService.this);
            // The client version must be set before setRenderer.
            this.glView.setEGLContextClientVersion(2);
            this.glView.setRenderer(this.renderer);
            // The render mode can only be set after setRenderer.
            this.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            // Starts paused; rendering begins only when onVisibilityChanged reports the wallpaper
            // visible.
            this.glView.onPause();
        }

        public void onDestroy() {
            super.onDestroy();
            this.glView.detachView();
            this.glView = null;
            this.renderer = null;
        }

        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        }

        /**
         * Rendering runs only while the wallpaper is visible.
         */
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                this.glView.onResume();
            } else {
                this.glView.onPause();
            }
        }

        @Override // android.service.wallpaper.WallpaperService.Engine
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        public void onTouchEvent(MotionEvent event) {
            // The renderer is cleared in onDestroy, so touches after that are not forwarded.
            WallpaperRenderer wallpaperRenderer = this.renderer;
            if (wallpaperRenderer != null) {
                wallpaperRenderer.handleTouch(event);
            }
            super.onTouchEvent(event);
        }
    }
}
