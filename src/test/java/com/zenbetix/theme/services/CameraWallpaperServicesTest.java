/*
 * Checks both camera live wallpaper services under Robolectric by creating each engine with
 * engineOf, then showing and hiding it through onVisibilityChanged. While visible, an engine must
 * hold an open camera in its "camera" field, preview onto the engine's own surface holder and be
 * rotated 90 degrees. Hiding it must stop the preview, release the camera and set the field back
 * to null. Under the BusyCamera shadow every open fails, and each engine must get through show,
 * hide and destroy with no camera and no escaping exception.
 */
package com.zenbetix.theme.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraWallpaperServicesTest {

    /** A camera that another app holds, or that the missing permission keeps closed. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * Builds the service through its lifecycle and then calls onCreate with the engine's own
     * holder, so the engine is set up before any visibility change reaches it.
     */
    private static WallpaperService.Engine engineOf(Class<? extends WallpaperService> service) {
        WallpaperService.Engine engine = Robolectric.setupService(service).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void eachEngineShowsItsCameraWhileVisibleAndReleasesItWhenHidden() {
        // Each row pairs a service class with the camera id it must open: 0 for
        // CameraLiveWallpaperService and 1 for CameraFrontLiveWallpaperService.
        Object[][] services = {{CameraLiveWallpaperService.class, 0}, {CameraFrontLiveWallpaperService.class, 1}};
        for (Object[] service : services) {
            @SuppressWarnings("unchecked")
            WallpaperService.Engine engine = engineOf((Class<? extends WallpaperService>) service[0]);
            engine.onVisibilityChanged(true);
            assertEquals(service[1], ShadowCamera.getLastOpenedCameraId());
            // Reads the engine's private field by its name, so renaming that field breaks this
            // test.
            Camera camera = ReflectionHelpers.getField(engine, "camera");
            ShadowCamera shadow = shadowOf(camera);
            assertTrue(shadow.isPreviewing());
            assertSame(engine.getSurfaceHolder(), shadow.getPreviewDisplay());
            // Compared as an int against the shadow's recorded orientation; any other rotation
            // fails.
            assertEquals(90, shadow.getDisplayOrientation());

            engine.onVisibilityChanged(false);
            assertFalse(shadow.isPreviewing());
            assertTrue(shadow.isReleased());
            // Clearing the field lets the next visible call open a fresh camera instead of reusing
            // a released one.
            assertNull(ReflectionHelpers.getField(engine, "camera"));
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aBusyCameraLeavesEachWallpaperRunning() {
        for (Class<? extends WallpaperService> service : java.util.Arrays.asList(CameraLiveWallpaperService.class, CameraFrontLiveWallpaperService.class)) {
            WallpaperService.Engine engine = engineOf(service);
            engine.onVisibilityChanged(true);
            // The field stays null after the failed open, and the test fails if the
            // RuntimeException escapes onVisibilityChanged.
            assertNull(ReflectionHelpers.getField(engine, "camera"));
            engine.onVisibilityChanged(false);
            // Destroy runs with no camera held, so the engine's teardown must cope with a null
            // field.
            engine.onDestroy();
        }
    }
}
