package com.zenbetix.libwallpaper.utils;

/**
 * Clockwise texture rotations for TextureRotationUtil.getRotation.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
