/*
 * Singleton that keeps the overlay view it last added to the window manager. addOverlay adds a
 * full-screen, translucent window that touches pass through, and removeOverlay takes that view off
 * again. dismiss removes the view and then stops the running BrokenWindowService.
 */
package com.zenbetix.broken;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class OverlayManager {
    /**
     * Holds only the latest view passed to addOverlay; it becomes null after a successful removal.
     */
    private View overlayView;

    @SuppressLint("StaticFieldLeak")
    private static final OverlayManager instance = new OverlayManager();

    public static OverlayManager getInstance() {
        return instance;
    }

    public void removeOverlay(Context context) {
        try {
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Does nothing when no overlay is recorded, so repeated dismiss calls only reach the
            // service check. Exceptions from removal are printed and then swallowed.
            if (mWindowManager != null && overlayView != null) {
                mWindowManager.removeViewImmediate(overlayView);
                overlayView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addOverlay(View overlay, Context context) {
        // Recorded before adding, so the reference is set even when no window manager is returned
        // and nothing is added.
        overlayView = overlay;
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required from Android O on; older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_TOUCHABLE passes all touches to the windows beneath, so the device stays usable
        // under the crack image.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (mWindowManager != null) {
            mWindowManager.addView(overlay, params);
        }
    }

    public void dismiss(Context context) {
        removeOverlay(context);
        // The overlay is removed before the service is stopped.
        if (null != BrokenWindowService.runningInstance) {
            BrokenWindowService.runningInstance.stop();
        }
    }
}
