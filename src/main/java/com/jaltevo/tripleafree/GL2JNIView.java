/*
 * A GL surface whose engine lives in the native library loaded with the class. TripleRenderer
 * drives it through the static native calls, and the constructor sets up the ES 2.0 context,
 * config chooser and renderer.
 */
package com.jaltevo.tripleafree;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.jaltevo.EglConfigChooser;
import com.jaltevo.EglContextFactory;

public class GL2JNIView extends GLSurfaceView {
    public static native void JNIMode(int mode);

    public static native void TouchDown();

    public static native void TouchMoveNumber(float x, float y, int index, int count);

    public static native void TouchUp();

    public static native void TurnOnStarEngine(int width, int height);

    public static native void UpdateStarEngine();

    static {
        // The library loads when the class initialises, so it is in place before any native call,
        // even one from a TripleRenderer made without this view.
        System.loadLibrary("StarEngine3");
    }

    public GL2JNIView(Context context) {
        super(context);
        // The context factory and config chooser must be set before setRenderer, which starts the
        // GL thread; GLSurfaceView throws if they are set after it.
        setEGLContextFactory(new EglContextFactory());
        setEGLConfigChooser(new EglConfigChooser(5, 6, 5, 0, 0, 0));
        setRenderer(new TripleRenderer());
    }
}
