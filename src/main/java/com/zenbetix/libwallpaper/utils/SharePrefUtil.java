/*
 * Reads and writes the preferences file named after the package plus "_preferences", the same file
 * PreferenceManager's default preferences use. Each call looks the file up again.
 */
package com.zenbetix.libwallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's default shared preferences.
 */
public class SharePrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Returns "" when the key is not set. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false when the key is not set.
        return prefs(context).getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, so this returns before the write finishes, though
        // reads in the same process see the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }
}
