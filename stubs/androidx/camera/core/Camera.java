/*
 * Stand-in for CameraX's Camera (androidx.camera, not served here): the camera that use cases were
 * bound to.
 */
package androidx.camera.core;

public interface Camera {
    CameraSelector getCameraSelector();
}
