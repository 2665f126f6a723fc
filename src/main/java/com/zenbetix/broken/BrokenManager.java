/*
 * Process-wide singleton that remembers which screen opened the menu and turns back presses and
 * screen starts into EventBus posts. The screen type starts at 0, so handleBackPress posts nothing
 * until openMain has stored 1.
 */
package com.zenbetix.broken;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class BrokenManager {
    private int screenType = 0;

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final BrokenManager instance = new BrokenManager();
    }

    public static BrokenManager getInstance() {
        return BrokenManager.SingletonHolder.instance;
    }

    public void handleBackPress() {
        if (screenType == 1) {
            EventBus.getDefault().post(new BrokenScreenBackEvent());
        }
    }

    public void postFinishEvent() {
        EventBus.getDefault().post(new FinishMainActEvent());
    }

    public void openMain(Context context, int screenType) {
        this.screenType = screenType;
        BrokenMainActivity.start(context);
    }
}
