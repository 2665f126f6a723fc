package com.zenbetix.libwallpaper;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's GLES20 shadow, which also records the programs used, textures bound and arrays
 * drawn, so a test can see what a frame drew.
 */
@Implements(GLES20.class)
public class GlCalls extends ShadowGLES20 {
    /** One entry per glDrawArrays: {program in use, texture bound, mode, count}. */
    public static final List<int[]> draws = new ArrayList<>();
    private static int program;
    private static int texture;

    @Implementation
    protected static void glUseProgram(int p) {
        program = p;
    }

    @Implementation
    protected static void glBindTexture(int target, int t) {
        texture = t;
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws.add(new int[]{program, texture, mode, count});
    }

    @Resetter
    public static void reset() {
        draws.clear();
        program = 0;
        texture = 0;
    }
}
