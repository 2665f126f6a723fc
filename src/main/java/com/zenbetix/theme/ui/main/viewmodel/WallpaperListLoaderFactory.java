/*
 * Supplies WallpaperListLoader instances through Kotlin's Function0 interface, so Kotlin code can
 * take it as a no-argument factory.
 */
package com.zenbetix.theme.ui.main.viewmodel;

import com.zenbetix.theme.ui.tool.WallpaperListLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * INSTANCE is shared, but each invoke() creates a new WallpaperListLoader.
 */
final class WallpaperListLoaderFactory extends Lambda<WallpaperListLoader> implements Function0<WallpaperListLoader> {

    public static final WallpaperListLoaderFactory INSTANCE = new WallpaperListLoaderFactory();

    WallpaperListLoaderFactory() {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
    }

    @Override
    public final WallpaperListLoader invoke() {
        return new WallpaperListLoader();
    }
}
