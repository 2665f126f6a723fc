package com.zenbetix.broken.electric;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class LightningPainter {

    public Paint yellowPaint = new Paint();
    public Paint magentaPaint = new Paint();
    public Paint blueGlowPaint = new Paint();
    public Paint whiteGlowPaint = new Paint();

    public LightningPainter() {
        yellowPaint.setAntiAlias(true);
        yellowPaint.setDither(true);
        yellowPaint.setColor(Color.argb(248, 255, 255, 0));
        yellowPaint.setStrokeWidth(1);
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setStrokeJoin(Paint.Join.ROUND);
        yellowPaint.setStrokeCap(Paint.Cap.ROUND);

        // set() copies every property of yellowPaint. Colour, alpha, width and blur must be
        // assigned after it, or the copy would overwrite them.
        blueGlowPaint.set(yellowPaint);
        blueGlowPaint.setColor(Color.parseColor("#6669FD"));
        // setColor also replaces alpha, so alpha goes after it. "#6669FD" alone is fully opaque.
        blueGlowPaint.setAlpha(235);
        blueGlowPaint.setStrokeWidth(7);
        blueGlowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

        magentaPaint.setAntiAlias(true);
        magentaPaint.setDither(true);
        magentaPaint.setColor(Color.argb(248, 255, 0, 255));
        magentaPaint.setStrokeWidth(3);
        magentaPaint.setStyle(Paint.Style.STROKE);
        magentaPaint.setStrokeJoin(Paint.Join.ROUND);
        magentaPaint.setStrokeCap(Paint.Cap.ROUND);

        whiteGlowPaint.set(magentaPaint);
        whiteGlowPaint.setColor(Color.parseColor("#ffffff"));
        whiteGlowPaint.setAlpha(235);
        whiteGlowPaint.setStrokeWidth(10);
        whiteGlowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
    }

    // Splits the segment at a randomly displaced midpoint, halving spread each level, until spread
    // is small enough to draw
    public void drawBolt(float x, float y, float x2, float y2,
                         int spread, Canvas canvas) {
        Random random = new Random();
        // nextInt(7) gives 0 to 6. A spread of 6 or more always splits, a negative spread always
        // draws, and spread = 0 draws with chance 6/7. Since spread / 2 keeps 0 at 0, recursion
        // still ends. Example: spread = 96 splits at 96, 48, 24, 12 and 6, giving at least 32
        // segments.
        if (spread < random.nextInt(7)) {
            canvas.drawLine(x, y, x2, y2, blueGlowPaint);
            canvas.drawLine(x, y, x2, y2, yellowPaint);
            // Later calls paint over earlier ones, so the 10-wide blurred white stroke lies on
            // top.
            canvas.drawLine(x, y, x2, y2, whiteGlowPaint);
        } else {
            float xMid = (x2 + x) / 2;
            float yMid = (y2 + y) / 2;
            if (random.nextBoolean()) {
                // The offset is (0..7 minus 0.5) times spread, in either direction. For example,
                // nextInt 3 with spread = 40 moves the midpoint 100. Because y uses nextInt(5), x
                // can move further than y.
                xMid += (random.nextInt(8) - 0.5) * spread;
            } else {
                xMid -= (random.nextInt(8) - 0.5) * spread;
            }
            if (random.nextBoolean()) {
                yMid += (random.nextInt(5) - 0.5) * spread;
            } else {
                yMid -= (random.nextInt(5) - 0.5) * spread;
            }
            drawBolt(x, y, xMid, yMid, spread / 2, canvas);
            // This half runs from the far end back to the midpoint. The drawn line looks the same
            // whichever end comes first.
            drawBolt(x2, y2, xMid, yMid, spread / 2, canvas);
        }
    }

    /**
     * This uses the same subdivision as drawBolt. The only difference is that each leaf segment
     * gets the 3-wide magenta stroke first, where drawBolt puts its 7-wide blue glow.
     */
    public void drawColoredBolt(float x, float y, float x2, float y2, int spread, Canvas canvas) {
        Random random = new Random();

        if (spread < random.nextInt(7)) {
            canvas.drawLine(x, y, x2, y2, magentaPaint);
            canvas.drawLine(x, y, x2, y2, yellowPaint);
            canvas.drawLine(x, y, x2, y2, whiteGlowPaint);

        } else {
            float xMid = (x2 + x) / 2;
            float yMid = (y2 + y) / 2;
            if (random.nextBoolean()) {
                xMid += (random.nextInt(8) - 0.5) * spread;
            } else {
                xMid -= (random.nextInt(8) - 0.5) * spread;
            }
            if (random.nextBoolean()) {
                yMid += (random.nextInt(5) - 0.5) * spread;
            } else {
                yMid -= (random.nextInt(5) - 0.5) * spread;
            }
            drawColoredBolt(x, y, xMid, yMid, spread / 2, canvas);
            drawColoredBolt(x2, y2, xMid, yMid, spread / 2, canvas);
        }
    }
}
