/*
 * Runs a live wallpaper whose engine draws the front camera's preview onto the wallpaper surface.
 * The camera is opened and previewed each time the wallpaper becomes visible. It is stopped and
 * released when the wallpaper is hidden or the engine is destroyed, so it is held only while the
 * wallpaper is on screen. The engine keeps the Camera in one field that startCamera sets and
 * stopCamera clears.
 */
package com.zenbetix.theme.services;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.Keep;

@Keep
public final class CameraFrontLiveWallpaperService extends WallpaperService {

    /**
     * The only Companion instance, since its constructor is private; it exposes TAG.
     */
    public static final Companion Companion = new Companion();
    private static final String TAG = CameraFrontLiveWallpaperService.class.getName();

    @Override
    public Engine onCreateEngine() {
        return new CameraFrontLiveWallpaperService.CameraFrontEngine();
    }


    public static final class Companion {

        public final String getTag() {
            return TAG;
        }

        private Companion() {
        }
    }


    public final class CameraFrontEngine extends Engine implements Camera.PreviewCallback {


        private Camera camera;

        private void startCamera() {
            // Passes CAMERA_FACING_FRONT (1) as the camera id. Camera.open throws if the camera is
            // busy or the CAMERA permission is missing.
            try {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                if (camera != null) {
                    // Rotates the preview 90 degrees clockwise on the wallpaper surface.
                    camera.setDisplayOrientation(90);
                }
                if (camera != null) {
                    // The preview has to be bound to the engine's surface before startPreview, or
                    // no frames are shown.
                    camera.setPreviewDisplay(getSurfaceHolder());
                }
                if (camera != null) {
                    camera.startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Does nothing when no camera is held; otherwise stops the preview, detaches any callback
         * and frees the device for other users.
         */
        private void stopCamera() {
            if (camera != null) {
                try {
                    if (camera != null) {
                        camera.stopPreview();
                    }
                    if (camera != null) {
                        camera.setPreviewCallback(null);
                    }
                    if (camera != null) {
                        camera.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even if a step above threw, so the next startCamera begins from an empty
                // field.
                camera = null;
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Enables touch delivery, though onTouchEvent only forwards events to the base engine.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                startCamera();
            } else {
                stopCamera();
            }
        }

        @Override
        public void onDestroy() {
            // Covers an engine destroyed while still visible, when onVisibilityChanged(false) may
            // not have released the camera.
            stopCamera();
            super.onDestroy();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            // Hands the frame buffer back to the camera so it can be filled again.
            camera.addCallbackBuffer(bytes);
        }
    }

}
