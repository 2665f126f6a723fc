package com.zenbetix.broken.electric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Black screen that, while a finger is down, draws lightning from the top edge to the finger and
 * on to the bottom edge. LightningPainter picks new random paths on every frame, so the bolts
 * flicker until the finger lifts.
 */
public class ElectricView extends View {
    /**
     * The first midpoint offset scale; LightningPainter halves it at each split.
     */
    private static final int BOLT_SPREAD = 96;
    private static final long FRAME_DELAY_MS = 50;

    private final LightningPainter painter = new LightningPainter();
    private boolean touching = false;
    private float touchX;
    private float touchY;

    public ElectricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The glow paints use BlurMaskFilter, which hardware drawing ignores before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            float centerX = getWidth() / 2f;
            painter.drawBolt(centerX, 0, touchX, touchY, BOLT_SPREAD, canvas);
            painter.drawColoredBolt(touchX, touchY, centerX, getHeight(), BOLT_SPREAD, canvas);
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                break;
        }
        return true;
    }
}
