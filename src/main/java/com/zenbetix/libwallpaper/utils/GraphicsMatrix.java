/*
 * Holds one Matrix that starts as identity and accumulates transforms; every method
 * post-concatenates, so transforms apply in call order, and initMatrix adds a translation instead
 * of resetting.
 */
package com.zenbetix.libwallpaper.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class GraphicsMatrix {
    private final Matrix mGraphicsMatrix = new Matrix();

    public GraphicsMatrix() {
    }

    public void initMatrix(float offsetX, float offsetY) {
        this.mGraphicsMatrix.postTranslate(offsetX, offsetY);
    }

    public void mapPoints(float[] dst, float[] src) {
        this.mGraphicsMatrix.mapPoints(dst, src);
    }

    public void mapRect(RectF dst, RectF src) {
        this.mGraphicsMatrix.mapRect(dst, src);
    }

    public void rotate(float degrees, float px, float py) {
        this.mGraphicsMatrix.postRotate(degrees, px, py);
    }

    /**
     * The first two arguments are the x and y scale factors and the last two the pivot point,
     * despite their names.
     */
    public void scale(float px, float py, float dstWidth, float dstHeight) {
        this.mGraphicsMatrix.postScale(px, py, dstWidth, dstHeight);
    }

    public void translate(float deltaX, float deltaY) {
        this.mGraphicsMatrix.postTranslate(deltaX, deltaY);
    }
}
