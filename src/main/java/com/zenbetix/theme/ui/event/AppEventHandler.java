package com.zenbetix.theme.ui.event;

import com.component.common.base.BaseApplication;
import com.zenbetix.broken.BrokenScreenBackEvent;
import com.zenbetix.theme.ui.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.base.event.AppLoadEvent;
import timber.log.Timber;

/**
 * App-wide event handler. StartupManager registers it once the SDKs are set up; registering also
 * tells the open screens (BaseActivity, BaseFragment) that the app has loaded.
 */
public final class AppEventHandler {

    private static final AppEventHandler instance = new AppEventHandler();

    private AppEventHandler() {
    }

    public static AppEventHandler getInstance() {
        return instance;
    }

    public void register() {
        EventBus eventBus = EventBus.getDefault();
        // initIfFirstRun can run twice in one process (app start, then the agreement), so the
        // handler is registered only once.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        eventBus.post(new AppLoadEvent());
    }

    @Subscribe
    public void onAppLoadEvent(AppLoadEvent event) {
        Timber.tag("AppEventHandler").d("app loaded");
    }

    /**
     * The prank menu posts this from its back arrow after a prank screen has closed the home. The
     * menu is finishing then, so the home opens from the application context.
     */
    @Subscribe
    public void onBrokenScreenBackEvent(BrokenScreenBackEvent event) {
        MainActivity.start(BaseApplication.application);
    }
}
