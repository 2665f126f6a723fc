/*
 * Runs the 3D live wallpaper as a WallpaperService. Each engine builds a LiveWallRenderer and a
 * GLSurfaceView that draws into the engine's own surface, plus an optional looping MediaPlayer for
 * the helper's soundId. Drawing and sound start only when the wallpaper turns visible and pause
 * when it is hidden, and onDestroy stops the GL thread and frees the player.
 */
package com.zenbetix.libwallpaper.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.utils.ConfigUtil;

@Keep
public class Wallpaper3DLiveService extends WallpaperService {
    public static final String TAG = Wallpaper3DLiveService.class.getName();

    /**
     * Each call makes a separate engine with its own renderer, view and player, so a preview and
     * the installed wallpaper do not share GL state.
     */
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    private final class LiveEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        private LiveView glView;
        private LiveWallRenderer renderer;
        private MediaPlayer player;


        private LiveEngine() {
        }


        //修改音量
        private void updateVolume() {
            // Volume is read from the helper each time the wallpaper becomes visible, so a change
            // to isVolume takes effect the next time it is shown.
            if (player != null) {
                if (WallpaperLiveHelper.get().isVolume) {
                    player.setVolume(1, 1);
                } else {
                    player.setVolume(0, 0);
                }
            }
        }


        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The engine's window takes no touches unless asked to.
            setTouchEventsEnabled(true);

            // Helper values are read only once, here, so later changes to wallpaperName or isDownFile do
            // not reach this engine. isDownFile is unboxed, so a null value throws. In a process
            // started again without the preview (after a reboot, say) the helper has no wallpaperName,
            // and the renderer reads the one the preview saved.
            renderer = WallpaperLiveHelper.get().wallpaperName != null
                    ? new LiveWallRenderer(Wallpaper3DLiveService.this, WallpaperLiveHelper.get().wallpaperName, WallpaperLiveHelper.get().isDownFile)
                    : new LiveWallRenderer(Wallpaper3DLiveService.this);
            glView = new LiveView(Wallpaper3DLiveService.this);

            // Must come before setRenderer, because GLSurfaceView rejects a client version change
            // once a renderer is set.
            glView.setEGLContextClientVersion(2);
            glView.setRenderer(renderer);
            glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            // Keeps the GL thread idle until onVisibilityChanged(true) resumes it.
            glView.onPause();
            // soundId defaults to the helper's raw sound; 0 or less means no player, and each
            // later use of the player checks for null.
            if (WallpaperLiveHelper.get().soundId > 0) {
                player = MediaPlayer.create(Wallpaper3DLiveService.this, WallpaperLiveHelper.get().soundId);
                player.setLooping(true);
            }


        }

        public void onDestroy() {
            super.onDestroy();
            //销毁退出
            ConfigUtil.clearCache();
            // Ends the GL thread through onDetachedFromWindow, since the view never sits in a real
            // window that would call it.
            glView.detach();
            glView = null;
            renderer = null;
            if (player != null) {
                player.release();
            }


        }

        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);

        }


        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        }

        public void onTouchEvent(MotionEvent event) {
            // Touches arrive here only because onCreate enabled them; the renderer gets each one
            // before the base handling.
            renderer.onTouchEvent(event);
            super.onTouchEvent(event);
        }

        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                glView.onResume();
                // Volume is set before start so the sound plays at the chosen level from its first
                // moment.
                updateVolume();
                if (player != null) {
                    player.start();
                }

            } else {
                glView.onPause();
                if (player != null) {
                    player.pause();
                }

            }
        }

        // GLSurfaceView that draws into the wallpaper engine's surface
        private class LiveView extends GLSurfaceView {
            public LiveView(Context context) {
                super(context);
            }

            public void detach() {
                onDetachedFromWindow();
            }

            /**
             * Points GLSurfaceView at the wallpaper surface instead of its own SurfaceView holder,
             * which is never shown.
             */
            public SurfaceHolder getHolder() {
                return LiveEngine.this.getSurfaceHolder();
            }
        }
    }
}
