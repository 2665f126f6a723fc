/*
 * Pairs a wallpaper type number with its preview drawable resource id.
 */
package com.jaltevo;

public class WallpaperItem {
    public int previewRes = 0;
    public int type = 0;

    public WallpaperItem(int _type, int _res) {
        this.type = _type;
        this.previewRes = _res;
    }
}
