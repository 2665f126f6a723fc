/*
 * Process-wide singleton owning the one ShortcutBean that the shortcut screens share across
 * activity results. Callers mutate it in place, and clear resets it when the creation screen is
 * destroyed.
 */
package com.zenbetix.theme.ui.shortcut;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class ShortcutHolder {
    public static final ShortcutHolder INSTANCE = new ShortcutHolder();
    /**
     * Starts with every field at its default ("" strings, null images).
     */
    private static ShortcutBean bean = new ShortcutBean(null, null, null, null, 15, null);

    private ShortcutHolder() {
    }

    /**
     * Resets the same object rather than replacing it, so references already obtained from getBean
     * stay valid.
     */
    public final void clear() {
        bean.setIcon(null);
        bean.setAppName("");
        bean.setPkgName("");
        bean.setBitmap(null);
    }

    public final ShortcutBean getBean() {
        return bean;
    }

    /**
     * Leaves the bitmap as it is, so a cropped icon survives picking a different app.
     */
    public final void update(Drawable drawable, String name, String packageName) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        bean.setIcon(drawable);
        bean.setAppName(name);
        bean.setPkgName(packageName);
    }
}
