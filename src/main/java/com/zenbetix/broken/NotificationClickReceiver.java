/*
 * Handles the broadcast from the service notification's tap by dismissing the overlay, which also
 * stops BrokenWindowService if it is running.
 */
package com.zenbetix.broken;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        OverlayManager.getInstance().dismiss(context);
    }
}
