/*
 * GLSurfaceView driven by the native StarEngine4 library. Its static native methods are the whole
 * interface to the star engine, used by StarFieldRenderer for drawing and by the activity for
 * touches. The constructor sets an opaque 5-6-5 config with no depth or stencil, then a new
 * StarFieldRenderer.
 */
package com.jaltevo.bigbanghd;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.jaltevo.EglConfigChooser;
import com.jaltevo.EglContextFactory;

public class GL2JNIView extends GLSurfaceView {
    public static native void JNIColor(int color);

    public static native void JNINumber(int number);

    public static native void JNITail(float tail);

    public static native void JNIThick(float thick);

    public static native void TouchDown();

    public static native void TouchMoveNumber(float x, float y, int index, int count);

    public static native void TouchUp();

    public static native void TurnOnStarEngine(int width, int height);

    public static native void UpdateStarEngine();

    static {
        // Runs once when the class loads, before any of the native methods can be called.
        System.loadLibrary("StarEngine4");
    }

    public GL2JNIView(Context context) {
        super(context);
        configure(context, false, 0, 0);
    }

    private void configure(Context context, boolean translucent, int depth, int stencil) {
        if (translucent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        setEGLContextFactory(new EglContextFactory());
        // The config chooser has to be set before setRenderer, since GLSurfaceView rejects it
        // afterwards.
        setEGLConfigChooser(translucent ? new EglConfigChooser(8, 8, 8, 8, depth, stencil) : new EglConfigChooser(5, 6, 5, 0, depth, stencil));
        setRenderer(new StarFieldRenderer());
    }
}
