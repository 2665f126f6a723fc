/*
 * Application subclass that sets up logging, first-run startup work and cache trimming in the
 * async-init hook, and forwards memory-trim signals to Glide. The other base-class hooks are left
 * empty.
 */
package com.zenbetix.theme;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.component.common.base.BaseApplication;
import com.zenbetix.theme.ui.startup.StartupManager;
import app.util.CacheUtils;
import timber.log.Timber;

public class MyApp extends BaseApplication {

    @Override
    protected void initAsyncTasks() {
        // Timber logs nothing until a tree is planted, so release builds stay silent. Planting
        // first lets the two calls that follow log in debug builds.
        if (AppUtils.isAppDebug()) {
            Timber.plant(new Timber.DebugTree());
        }

        StartupManager.instance.initIfFirstRun(false);

        CacheUtils.clearCacheIfOver(this);
    }

    @Override
    protected void initLazyTasks() {

    }

    @Override
    protected void onFirstLaunch() {

    }

    @Override
    protected void initBackgroundTasks() {

    }

    @Override
    protected void initDeferredTasks() {

    }

    @Override
    protected void onTrimMemoryExtra() {

    }

    @Override
    protected void onCrashCleanup() {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // When the UI is hidden, Glide's memory caches are cleared outright. Every level is then
        // also passed to Glide so it can trim by severity.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).onLowMemory();
        }
        Glide.get(this).onTrimMemory(level);
    }
}
