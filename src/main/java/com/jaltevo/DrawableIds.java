package com.jaltevo;

import com.zenbetix.theme.R;

/**
 * Drawable ids of the wallpapers: the previews of the 11 types and the fireworks engine's
 * textures. All are raster images, since the textures are decoded into bitmaps.
 */
public final class DrawableIds {
    public static final int ltx_3d_lizi1 = R.drawable.ltx_3d_lizi1;
    public static final int ltx_3d_lizi2 = R.drawable.ltx_3d_lizi2;
    public static final int ltx_3d_lizi3 = R.drawable.ltx_3d_lizi3;
    public static final int ltx_3d_lizi4 = R.drawable.ltx_3d_lizi4;
    public static final int ltx_3d_lizi5 = R.drawable.ltx_3d_lizi5;
    public static final int ltx_3d_lizi6 = R.drawable.ltx_3d_lizi6;
    public static final int ltx_3d_lizi7 = R.drawable.ltx_3d_lizi7;
    public static final int ltx_3d_lizi8 = R.drawable.ltx_3d_lizi8;
    public static final int ltx_3d_lizi9 = R.drawable.ltx_3d_lizi9;
    public static final int ltx_3d_lizi10 = R.drawable.ltx_3d_lizi10;
    public static final int ltx_3d_lizi11 = R.drawable.ltx_3d_lizi11;
    public static final int star1 = R.drawable.star1;
    public static final int test = R.drawable.test;
    public static final int shine = R.drawable.shine;
    public static final int fireworks = R.drawable.fireworks;
    public static final int city = R.drawable.city;
}
