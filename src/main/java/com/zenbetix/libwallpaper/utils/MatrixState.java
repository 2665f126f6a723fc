/*
 * Holds static projection, view and current model matrices that android.opengl.Matrix writes in
 * place; currMatrix stays null until setInitStack gives it a fresh identity matrix.
 */
package com.zenbetix.libwallpaper.utils;

import android.opengl.Matrix;

/**
 * Shared projection, camera and model matrices for the GL thread.
 */
public class MatrixState {
    private static final float[] mProjMatrix = new float[16];
    private static final float[] mVMatrix = new float[16];
    private static float[] currMatrix;

    public static void setInitStack() {
        currMatrix = new float[16];
        Matrix.setIdentityM(currMatrix, 0);
    }

    /**
     * Overwrites mProjMatrix with an orthographic projection, so each call replaces the previous
     * one.
     */
    public static void setProjectOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(mProjMatrix, 0, left, right, bottom, top, near, far);
    }

    public static void setCamera(float cx, float cy, float cz, float tx, float ty, float tz,
                                 float upx, float upy, float upz) {
        // Builds the view matrix from the eye position, the look-at target and the up vector.
        Matrix.setLookAtM(mVMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);
    }
}
