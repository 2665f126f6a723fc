/*
 * Singleton registry of the wallpaper choices. getWallpapers builds the list of type numbers and
 * preview drawables, and launchWallpaper maps a chosen type to the preview activity that shows it.
 * The renderer field is a hand-off slot that LiveWallpaperActivity fills before opening the system
 * picker and that Magic3DWallpaperService's engine reads.
 */
package com.jaltevo;

import android.content.Context;

import com.jaltevo.particleartfree.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCatalog {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object every time.
     */
    private static final WallpaperCatalog instance = new WallpaperCatalog();
    /**
     * Overwritten on each set-wallpaper tap; engines created while it holds a renderer share that
     * one instance.
     */
    public WallpaperRenderer renderer;
    /**
     * Key, in the wallpaper store, of the class of the renderer last handed off, for an engine
     * started after the process, and the slot above with it, has gone.
     */
    public static final String KEY_RENDERER = "magic3d_renderer";

    public static WallpaperCatalog getInstance() {
        return instance;
    }

    /**
     * Builds a new list on each call, in display order rather than type order; a type shown here
     * opens something only if launchWallpaper has a branch for it.
     */
    public List<WallpaperItem> getWallpapers() {
        List<WallpaperItem> wallpaperItems = new ArrayList<>();
        wallpaperItems.add(new WallpaperItem(5, DrawableIds.ltx_3d_lizi5));
        wallpaperItems.add(new WallpaperItem(7, DrawableIds.ltx_3d_lizi7));
        wallpaperItems.add(new WallpaperItem(2, DrawableIds.ltx_3d_lizi2));
        wallpaperItems.add(new WallpaperItem(11, DrawableIds.ltx_3d_lizi11));
        wallpaperItems.add(new WallpaperItem(1, DrawableIds.ltx_3d_lizi1));
        wallpaperItems.add(new WallpaperItem(4, DrawableIds.ltx_3d_lizi4));
        wallpaperItems.add(new WallpaperItem(3, DrawableIds.ltx_3d_lizi3));
        wallpaperItems.add(new WallpaperItem(6, DrawableIds.ltx_3d_lizi6));
        wallpaperItems.add(new WallpaperItem(8, DrawableIds.ltx_3d_lizi8));
        wallpaperItems.add(new WallpaperItem(9, DrawableIds.ltx_3d_lizi9));
        wallpaperItems.add(new WallpaperItem(10, DrawableIds.ltx_3d_lizi10));
        return wallpaperItems;
    }

    /**
     * Types 2–4, 5–6 and 10–11 share an activity and differ only in the integer passed to start; a
     * type outside 1–11 or a null context does nothing.
     */
    public void launchWallpaper(Context context, int wallpaperType) {
        if (context == null) {
            return;
        }
        if (wallpaperType == 1) {
            MainActivity.start(context);
        } else if (wallpaperType == 2) {
            com.jaltevo.tripleafree.MainActivity.start(context, 0);
        } else if (wallpaperType == 3) {
            com.jaltevo.tripleafree.MainActivity.start(context, 1);
        } else if (wallpaperType == 4) {
            com.jaltevo.tripleafree.MainActivity.start(context, 2);
        } else if (wallpaperType == 5) {
            com.jaltevo.bigbanghd.MainActivity.start(context, 0);
        } else if (wallpaperType == 6) {
            com.jaltevo.bigbanghd.MainActivity.start(context, 2);
        } else if (wallpaperType == 7) {
            com.jaltevo.fluidartfree.MainActivity.start(context);
        } else if (wallpaperType == 8) {
            com.jaltevo.geoart.MainActivity.start(context);
        } else if (wallpaperType == 9) {
            com.jaltevo.neoart.MainActivity.start(context);
        } else if (wallpaperType == 10) {
            com.jaltevo.fireworkslivewallpaper.MainActivity.start(context, 2);
        } else if (wallpaperType == 11) {
            com.jaltevo.fireworkslivewallpaper.MainActivity.start(context, 0);
        }
    }
}
