/*
 * Reports whether the app may draw overlays. Below Android M it always returns true; when the
 * permission is missing it also shows a short toast asking the user to grant it.
 */
package com.zenbetix.broken;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

public class OverlayPermission {
    public static boolean checkOverlayPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Toast.makeText(activity, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
}
