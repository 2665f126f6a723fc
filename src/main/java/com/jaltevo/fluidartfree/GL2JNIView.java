/*
 * Hosts the GL surface for the fluid engine and declares its native entry points. The library is
 * loaded when the class is first initialized, before any native method here can run.
 */
package com.jaltevo.fluidartfree;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.jaltevo.EglConfigChooser;
import com.jaltevo.EglContextFactory;

public class GL2JNIView extends GLSurfaceView {

    static {
        System.loadLibrary("StarEngine6");
    }

    public GL2JNIView(Context context) {
        super(context);
        // Passing false selects the opaque 5, 6, 5, 0 config chooser with zero depth and stencil,
        // and the view renders through a new FluidRenderer.
        configureView(false, 0, 0);
    }


    private void configureView( boolean translucent, int depth, int stencil) {
        if (translucent) {
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        setEGLContextFactory(new EglContextFactory());
        setEGLConfigChooser(translucent ? new EglConfigChooser(8, 8, 8, 8, depth, stencil) : new EglConfigChooser(5, 6, 5, 0, depth, stencil));
        setRenderer(new FluidRenderer());
    }


    public static native void TouchMoveNumber(float x, float y, int index, int count);
    public static native void TouchDown();
    public static native void TouchUp();
    public static native void TurnOnStarEngine(int w,int h);
    public static native void UpdateStarEngine();
    public static native void JNITail(float tail);
    public static native void JNIThick(float thick);
    public static native void JNINumber(int number);
    public static native void JNIColor(int color);

}
