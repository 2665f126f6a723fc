/*
 * Exposes image ids from R.mipmap as public static int constants under exactly the same names,
 * gathered in one final class. Each field copies its generated R value when the class initializes,
 * so the numbers always match R.mipmap. Because each line names its R.mipmap field directly,
 * removing or renaming an image resource makes that line fail to compile.
 */
package com.zenbetix.broken;

public final class DrawableResources {
    public static final int ltx_broken1 = R.mipmap.ltx_broken1;

    public static final int logo = R.mipmap.logo;


    public static final int ic_launcher = R.mipmap.ic_launcher;
    public static final int ic_launcher_round = R.mipmap.ic_launcher_round;


    public static final int ltx_broken_screen1 = R.mipmap.ltx_broken_screen1;
    public static final int ltx_broken_screen2 = R.mipmap.ltx_broken_screen2;
    public static final int ltx_broken_screen3 = R.mipmap.ltx_broken_screen3;
    public static final int ltx_broken_screen4 = R.mipmap.ltx_broken_screen4;
    public static final int ltx_broken_screen_single = R.mipmap.ltx_broken_screen_single;
    public static final int ltx_broken_screen_float = R.mipmap.ltx_broken_screen_float;

    public static final int ltx_back1 = R.mipmap.ltx_back1;

    public static final int ltx_broken2 = R.mipmap.ltx_broken2;
    public static final int ltx_broken3 = R.mipmap.ltx_broken3;
    public static final int ltx_broken4 = R.mipmap.ltx_broken4;
    public static final int ltx_electric_screen = R.mipmap.ltx_electric_screen;
    public static final int ltx_set_wallpaper = R.mipmap.ltx_set_wallpaper;
    public static final int flow_broken_ic_dialog_bg = R.mipmap.flow_broken_ic_dialog_bg;
}
