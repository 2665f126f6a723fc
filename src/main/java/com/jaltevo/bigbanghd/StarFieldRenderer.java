/*
 * Draws the star field by handing every frame to the native engine; the same class serves both the
 * preview view and the live wallpaper engine.
 */
package com.jaltevo.bigbanghd;

import android.view.MotionEvent;

import com.jaltevo.WallpaperRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StarFieldRenderer extends WallpaperRenderer {
    /**
     * Static, so a value set by MainActivity.start applies to every instance in the process.
     */
    public static int colorIndex = 0;
    private boolean touchDown = false;
    public float tailLength = 0.6f;
    public float thickness = 3.0f;
    public int numberValue = 0;

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        GL2JNIView.UpdateStarEngine();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Runs on every surface size change, and the settings below are sent again each time.
        GL2JNIView.TurnOnStarEngine(width, height);
        // A setting is sent only when it is non-zero: colorIndex 0 skips JNIColor, while 2 sends
        // it.
        if (this.numberValue != 0) {
            GL2JNIView.JNINumber(this.numberValue);
        }
        if (this.tailLength != 0.0f) {
            GL2JNIView.JNITail(this.tailLength);
        }
        if (this.thickness != 0.0f) {
            GL2JNIView.JNIThick(this.thickness);
        }
        if (colorIndex != 0) {
            GL2JNIView.JNIColor(colorIndex);
        }
    }

    @Override // com.jaltevo.WallpaperRenderer
    public void handleTouch(MotionEvent evt) {
        for (int j = 0; j < evt.getPointerCount(); j++) {
            GL2JNIView.TouchMoveNumber(evt.getX(j), evt.getY(j), j, evt.getPointerCount());
        }
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GL2JNIView.TouchDown();
                this.touchDown = true;
                break;
            case MotionEvent.ACTION_UP:
                GL2JNIView.TouchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
    }
}
