/*
 * Mutable record of the shortcut being built: target package, label, a custom bitmap for the
 * shortcut icon and the source app's icon. One instance lives in ShortcutHolder and is filled in
 * step by step by the app picker, the name field and the image crop result. CreateShortcutActivity
 * then reads it to build the pinned shortcut. Equality and hashing use all four fields.
 */
package com.zenbetix.theme.ui.shortcut;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutBean {
    private String appName;
    private Bitmap bitmap;
    private Drawable icon;
    private String pkgName;

    /**
     * Mask 15 gives the empty state: pkgName and appName "" and both images null, which the create
     * button's checks treat as "not chosen yet".
     */
    public ShortcutBean() {
        this(null, null, null, null, 15, null);
    }

    public ShortcutBean(String pkgName, String appName, Bitmap bitmap, Drawable icon) {
        // The two strings are never null, since the constructor and both string setters reject
        // null, so length() checks on them are safe.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.pkgName = pkgName;
        this.appName = appName;
        this.bitmap = bitmap;
        this.icon = icon;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ShortcutBean(String pkgName, String appName, Bitmap bitmap, Drawable icon, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 (bits 4 and 8) nulls bitmap and icon but keeps both strings; marker is
        // ignored.
        this((mask & 1) != 0 ? "" : pkgName, (mask & 2) != 0 ? "" : appName, (mask & 4) != 0 ? null : bitmap, (mask & 8) != 0 ? null : icon);
    }

    public final String getAppName() {
        return this.appName;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ShortcutBean) {
            ShortcutBean shortcutBean = (ShortcutBean) obj;
            // The bitmap and icon are compared with their own equals through the null-tolerant
            // areEqual.
            if (Intrinsics.areEqual(this.pkgName, shortcutBean.pkgName) && Intrinsics.areEqual(this.appName, shortcutBean.appName) && Intrinsics.areEqual(this.bitmap, shortcutBean.bitmap) && Intrinsics.areEqual(this.icon, shortcutBean.icon)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String pkgNameValue = this.pkgName;
        int iconHash = 0;
        // Same 31-based chain as AppInfo: ((h(pkgName)*31 + h(appName))*31 + h(bitmap))*31 +
        // h(icon), with null counted as 0.
        int result = (pkgNameValue != null ? pkgNameValue.hashCode() : 0) * 31;
        String appNameValue = this.appName;
        int result2 = (result + (appNameValue != null ? appNameValue.hashCode() : 0)) * 31;
        Bitmap bitmapValue = this.bitmap;
        int result3 = (result2 + (bitmapValue != null ? bitmapValue.hashCode() : 0)) * 31;
        Drawable iconValue = this.icon;
        if (iconValue != null) {
            iconHash = iconValue.hashCode();
        }
        return result3 + iconHash;
    }

    public final void setAppName(String appName) {
        // "<set-?>" is the parameter label reported if null is passed; null is rejected here as in
        // the constructor.
        Intrinsics.checkNotNullParameter(appName, "<set-?>");
        this.appName = appName;
    }

    /**
     * Null is accepted and means no custom icon, which makes the create button refuse to proceed.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setPkgName(String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "<set-?>");
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShortcutBean(pkgName=");
        sb.append(this.pkgName);
        sb.append(", appName=");
        sb.append(this.appName);
        sb.append(", bitmap=");
        sb.append(this.bitmap);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(")");
        return sb.toString();
    }
}
