package com.jaltevo.tripleafree;

import android.view.MotionEvent;

import com.jaltevo.WallpaperRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the three "triple" wallpapers; the drawing work is done by the native calls on
 * GL2JNIView.
 */
public class TripleRenderer extends WallpaperRenderer {
    /**
     * Static, so it is shared by every instance; set through MainActivity.start (0, 1 or 2).
     */
    public static int mode = 0;

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        GL2JNIView.UpdateStarEngine();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GL2JNIView.TurnOnStarEngine(width, height);
        GL2JNIView.JNIMode(mode);
    }

    @Override // com.jaltevo.WallpaperRenderer
    public void handleTouch(MotionEvent evt) {
        for (int j = 0; j < evt.getPointerCount(); j++) {
            GL2JNIView.TouchMoveNumber(evt.getX(j), evt.getY(j), j, evt.getPointerCount());
        }
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GL2JNIView.TouchDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
    }
}
