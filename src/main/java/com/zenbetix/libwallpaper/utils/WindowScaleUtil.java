/*
 * Scales values designed for a 1080x1920 screen to the current window size.
 */
package com.zenbetix.libwallpaper.utils;

import android.content.Context;

public class WindowScaleUtil {
    public static float getScale(Context context) {
        float scale = 1.0f;
        int windowWidth = DensityUtil.getWindowWidth();
        int windowHeigth = DensityUtil.getWindowHeigth();
        float scaleX = windowWidth / 1080f;
        float scaleY = windowHeigth / 1920f;
        // Takes the larger ratio: 720x1600 gives 0.667 and 0.833, so the scale is 0.833.
        scale = scaleX > scaleY ? scaleX : scaleY;
        return scale;
    }

    public static float getValue(float oriValue, float scale) {
        return oriValue * scale;
    }

}
