package com.zenbetix.theme.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Some launchers only pin shortcuts for apps that the user allowed to create them; that switch
 * lives on the app's settings page.
 */
public final class ShortcutHelper {
    public static final Companion Companion = new Companion();

    private ShortcutHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the app's settings page, where the user can allow shortcut creation.
         */
        public final void requestPinShortcut(Context context) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
