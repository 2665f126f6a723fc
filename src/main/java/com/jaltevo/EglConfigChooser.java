/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView in two stages. EGL is first asked for
 * every config that passes a coarse colour and ES 2 filter. That list is then scanned for the
 * first config whose red, green, blue and alpha sizes equal the requested ones and whose depth and
 * stencil sizes are at least the requested ones.
 */
package com.jaltevo;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * A coarse filter only: at least 4 bits per colour and OpenGL ES 2 rendering; exact sizes
     * are checked later.
     */
    private static final int[] configSpec = {EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
    /**
     * Scratch output slot reused by each attribute query; its value is read straight after the
     * call that fills it.
     */
    private final int[] attribValue = new int[1];
    protected int alphaSize;
    protected int blueSize;
    protected int depthSize;
    protected int greenSize;
    protected int redSize;
    protected int stencilSize;

    public EglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    /**
     * Yields the default when EGL reports that the query failed, so with a default of 0 an
     * unreadable depth still passes a required depth of 0.
     */
    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        return egl.eglGetConfigAttrib(display, config, attribute, this.attribValue) ? this.attribValue[0] : defaultValue;
    }

    public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            if (d >= this.depthSize && s >= this.stencilSize) {
                int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                // Colour sizes must match exactly while depth and stencil only need to be large
                // enough: for a 5,6,5,0 request with depth 0, an 8,8,8,8 config is skipped but a
                // 5,6,5,0 config with depth 16 is taken.
                if (r == this.redSize && g == this.greenSize && b == this.blueSize && a == this.alphaSize) {
                    return config;
                }
            }
        }
        // null when nothing fits; chooseConfig hands this straight back to GLSurfaceView.
        return null;
    }

    @Override // android.opengl.GLSurfaceView.EGLConfigChooser
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[1];
        // This first pass, with a null array, only fills num_config with the count, so the second
        // pass can size its array to fit.
        egl.eglChooseConfig(display, configSpec, null, 0, num_config);
        int numConfigs = num_config[0];
        if (numConfigs > 0) {
            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);
            return findMatchingConfig(egl, display, configs);
        }
        throw new IllegalArgumentException("No configs match configSpec");
    }
}
