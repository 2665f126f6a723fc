package com.zenbetix.libwallpaper;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.zenbetix.libwallpaper.wallpaper.LiveWallRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's GLES20 shadow, which also records the programs used, textures bound and arrays
 * drawn, so a test can see what a frame drew.
 */
@Implements(GLES20.class)
public class GlCalls extends ShadowGLES20 {
    /** One entry per glDrawArrays: {program in use, texture bound, mode, count}. */
    public static final List<int[]> draws = new ArrayList<>();
    /** The bitmap uploaded into each texture, by texture id. */
    public static final Map<Integer, Bitmap> uploads = new HashMap<>();
    /** The factors of the last glBlendFunc: {sfactor, dfactor}. */
    public static int[] blend = new int[2];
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
    protected static void glBlendFunc(int sfactor, int dfactor) {
        blend = new int[]{sfactor, dfactor};
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws.add(new int[]{program, texture, mode, count});
    }

    /** Runs the GL thread's callbacks once the surface exists, so draws holds the first frame's. */
    static void drawFirstFrame(LiveWallRenderer renderer) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 470);
        draws.clear();
        renderer.onDrawFrame(null);
    }

    /** GLUtils' upload, recorded against the texture bound at the time. */
    @Implements(GLUtils.class)
    public static class Uploads {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            uploads.put(texture, bitmap);
        }
    }

    @Resetter
    public static void reset() {
        draws.clear();
        uploads.clear();
        blend = new int[2];
        program = 0;
        texture = 0;
    }
}
