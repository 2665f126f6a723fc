/*
 * GL renderer that can also receive touch events from a wallpaper engine.
 */
package com.jaltevo;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public abstract class WallpaperRenderer implements GLSurfaceView.Renderer {
    public abstract void handleTouch(MotionEvent event);
}
