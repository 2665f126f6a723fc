package com.zenbetix.libwallpaper.utils;

/**
 * Converts between screen pixels (origin top left, y down) and the GL box that every program
 * projects: x from -ratio to ratio, y from -1 (bottom) to 1 (top), ratio = width / height.
 */
public class CoordinateConvert {

    private static float width() {
        return DensityUtil.getScreenWidth();
    }

    private static float height() {
        return DensityUtil.getScreenHeight();
    }

    public static float getRatio() {
        return width() / height();
    }

    public static float toGLX(float x) {
        return (2f * x / width() - 1f) * getRatio();
    }

    public static float toGLY(float y) {
        return 1f - 2f * y / height();
    }

    public static float toScreenX(float glX) {
        return (glX / getRatio() + 1f) * width() / 2f;
    }

    public static float toScreenY(float glY) {
        return (1f - glY) * height() / 2f;
    }

    public static float toGLWidth(float w) {
        return 2f * w / width() * getRatio();
    }

    public static float toGLHeight(float h) {
        return 2f * h / height();
    }

    /**
     * Scales a length laid out for a 1080 px wide screen to this screen, rounding up so a positive
     * length stays at least 1.
     */
    public static int getScreenWidthPosition(int value) {
        return (int) Math.ceil(value * width() / 1080f);
    }
}
