/*
 * Abstract base for drawable programs that can be hit-tested and driven by touch. Subclasses
 * supply the hit test, event handling, transform matrix, source rectangle and initMatrix.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

public abstract class TouchProgram extends BaseProgram{

    public static final int CTR_DELETE = 1;
    public static final int CTR_NONE = 0;
    public static final int CTR_SCALE = 2;

    protected TouchProgram(Context context, int vertexShaderId, int fragmentShaderId) {
        super(context, vertexShaderId, fragmentShaderId);
    }

    public abstract float[] getFinalMatrix();

    public abstract RectF getSourceRect();

    public float[] getWinDstDstPs(){

        return null;
    }

    @Override
    public abstract void initMatrix(float ratio);

    /**
     * Reports CTR_NONE for every point unless a subclass overrides it.
     */
    public int isOnControl(int x, int y){

        return CTR_NONE;
    }

    public abstract boolean isOnTouch(MotionEvent event);

    public abstract void onTouchEvent(MotionEvent event);



}
