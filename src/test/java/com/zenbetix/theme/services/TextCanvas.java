/*
 * Records each drawColor, drawText and matrix-based drawBitmap call in a public list, in call
 * order, and then passes the call on to the real canvas, so tests can read back what a frame drew.
 */
package com.zenbetix.theme.services;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** A canvas over a new bitmap that also keeps the colours, texts and bitmaps drawn on it. */
public class TextCanvas extends Canvas {
    /**
     * Only these three overloads are recorded; text or bitmaps drawn through any other overload
     * never reach the lists.
     */
    public final List<Integer> colors = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public final List<Bitmap> bitmaps = new ArrayList<>();

    public TextCanvas(int width, int height) {
        // Draws into a new ARGB_8888 bitmap of the given size, so every instance starts from an
        // empty frame.
        super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawColor(int color) {
        colors.add(color);
        super.drawColor(color);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        super.drawText(text, x, y, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        bitmaps.add(bitmap);
        super.drawBitmap(bitmap, matrix, paint);
    }
}
