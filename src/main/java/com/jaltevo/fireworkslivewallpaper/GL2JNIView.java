/*
 * Hosts the GL surface for the fireworks engine and declares its native entry points. The static
 * block loads the native library when the class is first initialized, which happens before any of
 * these static native methods can run, including the calls from the renderer.
 */
package com.jaltevo.fireworkslivewallpaper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.jaltevo.EglConfigChooser;
import com.jaltevo.EglContextFactory;

public class GL2JNIView extends GLSurfaceView {

    static {
        System.loadLibrary("StarEngineFire");
    }

    public GL2JNIView(Context context) {
        super(context);
        // Passing false takes the non-translucent branch: the holder format is left unchanged and
        // the 5, 6, 5, 0 chooser is used with zero depth and stencil.
        configureView(context, false, 0, 0);
    }


    private void configureView(Context context, boolean translucent, int depth, int stencil) {
        if (translucent) {
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        setEGLContextFactory(new EglContextFactory());
        setEGLConfigChooser(translucent ? new EglConfigChooser(8, 8, 8, 8, depth, stencil) : new EglConfigChooser(5, 6, 5, 0, depth, stencil));
        setRenderer(new FireworksRenderer());
    }

    /**
     * With empty bodies, calls to onResume and onPause on this view do not reach GLSurfaceView's
     * own resume and pause.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public static native void TouchMoveNumber(float x, float y, int index, int count);
    public static native void TouchMove();
    public static native void TouchUp();
    public static native void TurnOnStarEngine(int w,int h);
    public static native void UpdateStarEngine();
    public static native void SetupTexture(int[] pixels, int width, int height, int slot);
    public static native void JNILWP(boolean on);
    public static native void JNILWPMODE(int mode);

}
