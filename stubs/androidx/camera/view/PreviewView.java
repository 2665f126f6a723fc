/*
 * Stand-in for CameraX's PreviewView (androidx.camera, not served here). With no camera device to
 * show, it is a dark panel while a camera is bound and is cleared when it is unbound.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider =
            camera -> setBackgroundColor(camera != null ? Color.DKGRAY : Color.TRANSPARENT);

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
