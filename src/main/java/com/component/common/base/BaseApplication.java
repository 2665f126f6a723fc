/*
 * Abstract application that sets up process-wide services at startup and handles crashes and
 * memory pressure. onCreate publishes the instance for getContext, initializes MMKV and hooks the
 * activity manager. Then, only when the stored is_first_instance flag is true, it runs component
 * setup and the subclass task hooks in the main process. It also holds the font scale at 1 through
 * getResources and, as the default uncaught exception handler, shuts the process down after a
 * crash.
 */
package com.component.common.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Process;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.util.ActivityManagerHook;
import app.util.ActivityStack;
import app.util.AppResources;
import app.util.DelayedTaskRunner;
import app.util.KvStore;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;

public abstract class BaseApplication extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Set in onCreate; getContext returns null before that.
     */
    public static Application application;

    /**
     * Installs this class as the default crash handler, then records screen density, dpi and pixel
     * size in AppResources for other code to read.
     */
    private void initAppComponents() {
        Thread.setDefaultUncaughtExceptionHandler(this);
        initRxJava();
        initOptional();
        AppResources.density = ScreenUtils.getScreenDensity();
        AppResources.screenDpi = ScreenUtils.getScreenDensityDpi();
        AppResources.widthPx = getResources().getDisplayMetrics().widthPixels;
        AppResources.heightPx = getResources().getDisplayMetrics().heightPixels;
    }

    public static Context getContext() {
        return application;
    }

    private void initOptional() {
    }

    private void initRxJava() {
        // Sends RxJava errors that no subscriber can receive to the log instead of to the uncaught
        // exception handler, which would otherwise end the process.
        RxJavaPlugins.setErrorHandler((e) -> {
            Log.e("rxJavaErrorHandler", e.getMessage());
        });
        // Asks RxJava to purge cancelled tasks from its scheduler pools every 600 seconds, that is
        // every ten minutes.
        System.setProperty("rx2.purge-enabled", "true");
        System.setProperty("rx2.purge-period-seconds", "600");
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // startup code runs.
        MultiDex.install(this);
    }

    protected abstract void initAsyncTasks();

    protected abstract void initLazyTasks();

    protected abstract void onFirstLaunch();

    protected abstract void initBackgroundTasks();

    protected abstract void initDeferredTasks();

    /**
     * With a fontScale of 1.3, for example, the configuration is replaced by a setToDefaults one
     * whose fontScale is 1.0, so text ignores the system font size setting.
     */
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // keep the font scale at the system default
        if (configuration.fontScale != 1.0F) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        return resources;
    }

    protected abstract void onTrimMemoryExtra();

    protected abstract void onCrashCleanup();

    public void onConfigurationChanged(Configuration configuration) {
        // Reapplies the default configuration before the framework dispatches the change.
        if (configuration.fontScale != 1.0F) {
            this.getResources();
        }

        super.onConfigurationChanged(configuration);
    }

    public void onCreate() {
        super.onCreate();
        // Assigned first so that getContext works for everything run later in startup.
        application = this;
        // MMKV is initialized before the key-value read below.
        MMKV.initialize(this);
        ActivityManagerHook.getInstance().hookActivityManager();
        if (KvStore.getDefault().getBoolean("is_first_instance")) {
            if (ProcessUtils.isMainProcess()) {
                this.initAppComponents();
                // These three hooks are handed to DelayedTaskRunner, while initLazyTasks runs
                // synchronously right here.
                DelayedTaskRunner.runDelayed(this::initAsyncTasks);
                DelayedTaskRunner.runDelayed(this::initDeferredTasks);
                DelayedTaskRunner.runDelayed(this::initBackgroundTasks);
                this.initLazyTasks();
            }

            // Runs whenever the flag is true, whatever isMainProcess returns.
            this.onFirstLaunch();
        }
    }


    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_UI_HIDDEN Glide clears its memory caches fully. Every level, that one
        // included, is then also passed to Glide.onTrimMemory and to the subclass hook.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).onLowMemory();
        }

        Glide.get(this).onTrimMemory(level);
        this.onTrimMemoryExtra();
    }

    public void uncaughtException(Thread thread, Throwable th) {
        // After logging, cleanup runs, all tracked activities are finished and the process is
        // killed. If any step throws, the later ones are skipped and the error is only logged.
        th.printStackTrace();

        try {
            this.onCrashCleanup();
            ActivityStack.finishAll();
            Process.killProcess(Process.myPid());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("fangzhi", "uncaughtException err : " + ex.getMessage());
        }

    }
}
