/*
 * Logs the callback broadcast that CreateShortcutActivity hands to requestPinShortcut, recording
 * its action, or null when the intent is null.
 */
package com.zenbetix.theme.ui.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import timber.log.Timber;

@Keep
public final class MyShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.tag("MyShortcutReceiver").d("intent : %s", intent != null ? intent.getAction() : null);
    }
}
