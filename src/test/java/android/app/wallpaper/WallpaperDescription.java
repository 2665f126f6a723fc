package android.app.wallpaper;

/**
 * Android 16's WallpaperDescription, absent from the SDK 35 jar the tests run on: Robolectric's
 * WallpaperManager shadow names it in a method signature, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
