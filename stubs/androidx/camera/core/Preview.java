/*
 * Stand-in for CameraX's Preview use case (androidx.camera, not served here). There is no camera
 * device here, so no frames are produced: the surface provider is told which camera feeds it.
 */
package androidx.camera.core;

public final class Preview {
    private SurfaceProvider surfaceProvider;
    private Camera camera;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (surfaceProvider != null) {
            surfaceProvider.onCameraChanged(camera);
        }
    }

    /**
     * Called by the camera provider when the preview is bound (a camera) or unbound (null).
     */
    public void attachCamera(Camera camera) {
        this.camera = camera;
        if (surfaceProvider != null) {
            surfaceProvider.onCameraChanged(camera);
        }
    }

    public interface SurfaceProvider {
        void onCameraChanged(Camera camera);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
