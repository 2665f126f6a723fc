/*
 * Drives a native fluid engine. Each frame calls the engine's update, and touches are sent as
 * per-pointer positions followed by a down or up call. Each surface change restarts the engine at
 * the new size and sends the stored settings again.
 */
package com.jaltevo.fluidartfree;

import android.view.MotionEvent;

import com.jaltevo.WallpaperRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FluidRenderer extends WallpaperRenderer {

    public float tailLength = 0.8f;
    public float thickness = 3.0f;
    public int number = 0;

    public static int colorMode;
    private boolean touchActive;

    @Override
    public void handleTouch(MotionEvent event) {
        int i =0;
        while(i<event.getPointerCount())
        {
            GL2JNIView.TouchMoveNumber(event.getX(i), event.getY(i), i,event.getPointerCount());
            ++i;
        }

        // There is no move case, so motion reaches the engine only through the position loop
        // above. On a press, TouchDown follows the positions that were already sent.
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                GL2JNIView.TouchUp();
                break;
            case MotionEvent.ACTION_DOWN:
                GL2JNIView.TouchDown();
                touchActive = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                GL2JNIView.TouchUp();
                break;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GL2JNIView.UpdateStarEngine();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GL2JNIView.TurnOnStarEngine(width, height);


        // A zero value skips its call. With the defaults, only tail 0.8 and thickness 3.0 are
        // sent, and colorMode is sent only if it has been set elsewhere to a nonzero value.
        if (number != 0) {
            GL2JNIView.JNINumber(number);
        }
        if (tailLength != 0) {
            GL2JNIView.JNITail(tailLength);
        }
        if (thickness != 0) {
            GL2JNIView.JNIThick(thickness);
        }
        if (colorMode != 0) {
            GL2JNIView.JNIColor(colorMode);
        }




    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

}
