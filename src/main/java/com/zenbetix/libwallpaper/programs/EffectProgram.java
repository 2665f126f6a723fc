/*
 * Abstract base that hands shader resource ids to BaseProgram, makes subclasses define initMatrix,
 * and gives drawFrame an empty default.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;

/**
 * 特效基础程序
 */
public abstract class EffectProgram extends BaseProgram{

    public EffectProgram(Context context, int vertexResId, int fragmentResId) {
        super(context, vertexResId, fragmentResId);
    }

    @Override
    public abstract void initMatrix(float ratio);

    @Override
    public void drawFrame() {

    }
}
