/*
 * Target of the pinned shortcut: it reads the APP_PACKAGE extra set in createShortcut, asks
 * AppUtils to launch that package, ignores any launch exception and finishes so it leaves no
 * screen behind.
 */
package com.zenbetix.theme.ui.shortcut.ui;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;

@Keep
public final class ShortcutTargetActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String packageName = getIntent().getStringExtra("APP_PACKAGE");
        boolean hasPackage = true;
        if (packageName == null || packageName.length() == 0) {
            hasPackage = false;
        }
        if (!hasPackage) {
            finish();
        }
        try {
            AppUtils.launchApp(packageName);
        } catch (Exception ignored) {
        }
        finish();
    }
}
