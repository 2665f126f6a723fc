/*
 * Fixed integer resource ids used directly from code, such as the set-wallpaper icon.
 */
package com.jaltevo;

public final class WallpaperResourceIds {
    public static final int logo = 2131558426;
    public static final int ltx_back1 = 2131558441;
    public static final int ltx_set_wallpaper = 2131558490;
}
