/*
 * Runnable that asks PermissionUtil to start the widget service with the context captured at
 * construction; TimeAppWidgetHelper.delayStart posts it after 2000 ms.
 */
package com.zenbetix.theme.ui.widget;

import android.content.Context;

import com.zenbetix.theme.util.PermissionUtil;

final class DelayedServiceStartTask implements Runnable {
    final Context context;

    DelayedServiceStartTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PermissionUtil.INSTANCE.startWidgetService(context);
    }
}
