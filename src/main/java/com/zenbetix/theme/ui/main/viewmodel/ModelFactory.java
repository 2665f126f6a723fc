package com.zenbetix.theme.ui.main.viewmodel;

import com.zenbetix.theme.ui.tool.WallpaperListLoader;

import g.u.d.j_2;

/**
 * INSTANCE is shared, but each invoke() creates a new WallpaperListLoader.
 */
final class ModelFactory extends j_2 implements g.u.c.a<WallpaperListLoader> {

    public static final ModelFactory INSTANCE = new ModelFactory();

    ModelFactory() {
        super(0);
    }

    @Override
    public final WallpaperListLoader invoke() {
        return new WallpaperListLoader();
    }
}
