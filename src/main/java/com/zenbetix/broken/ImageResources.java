package com.zenbetix.broken;

/**
 * Ids of the bitmaps under res/drawable that code decodes itself.
 */
public final class ImageResources {
    public static final int crackimg = R.drawable.crackimg;
}
