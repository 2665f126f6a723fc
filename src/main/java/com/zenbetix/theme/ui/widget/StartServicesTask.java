/*
 * Runnable that loads each helper's saved settings and starts that helper's service only when its
 * settings are non-empty, time widget first, then clock.
 */
package com.zenbetix.theme.ui.widget;

import android.content.Context;

final class StartServicesTask implements Runnable {
    final Context context;

    StartServicesTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (TimeAppWidgetHelper.instance.loadSettings()) {
            TimeAppWidgetHelper.instance.startService(context);
        }
        if (ClockAppWidgetHelper.instance.loadSettings()) {
            ClockAppWidgetHelper.instance.startService(context);
        }
    }
}
