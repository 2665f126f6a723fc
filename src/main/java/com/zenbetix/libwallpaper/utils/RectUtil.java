package com.zenbetix.libwallpaper.utils;

import android.content.Context;
import android.graphics.RectF;

/**
 * Rectangles in screen pixels for a box of the given size.
 */
public class RectUtil {

    public static RectF getPositionRect(Context context, float width, float height, float toleft, float totop) {
        return new RectF(toleft, totop, toleft + width, totop + height);
    }

    public static RectF getAnywhereRect(Context context, float width, float height, float left, float top) {
        return new RectF(left, top, left + width, top + height);
    }

    /** Centred on the screen. */
    public static RectF getCenterRect(Context context, int width, int height) {
        float left = (DensityUtil.getScreenWidth() - width) / 2f;
        float top = (DensityUtil.getScreenHeight() - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /** Centred horizontally, on the top edge. */
    public static RectF getCenterRect_inTop(Context context, int width, int height) {
        float left = (DensityUtil.getScreenWidth() - width) / 2f;
        return new RectF(left, 0, left + width, height);
    }

    /** Centred horizontally, on the bottom edge. */
    public static RectF getCenterRect_inButtom(Context context, int width, int height) {
        float left = (DensityUtil.getScreenWidth() - width) / 2f;
        int screenHeight = DensityUtil.getScreenHeight();
        return new RectF(left, screenHeight - height, left + width, screenHeight);
    }

    /** In the top left corner. */
    public static RectF getCenterRect_inLeft_Top(Context context, int width, int height) {
        return new RectF(0, 0, width, height);
    }

    /** In the top right corner. */
    public static RectF getCenterRect_inRight_Top(Context context, int width, int height) {
        int screenWidth = DensityUtil.getScreenWidth();
        return new RectF(screenWidth - width, 0, screenWidth, height);
    }
}
