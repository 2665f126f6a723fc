/*
 * Immutable value record for an installed app: its pinyin string, package name, display name and
 * optional icon. Equality and hashing cover all four fields, so two records match only when every
 * field matches, and the icon is compared through its own equals. toString prints every field in a
 * fixed "AppInfo(...)" layout for logging.
 */
package com.zenbetix.theme.ui.shortcut;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    private Drawable icon;
    private String name;
    private String packageName;
    private String pinyin;

    /**
     * Passes mask 15 (binary 1111), so every field takes its default: the three strings become ""
     * and the icon null.
     */
    public AppInfo() {
        this(null, null, null, null, 15, null);
    }

    /**
     * The three strings must be non-null and checkNotNullParameter throws on null, while icon
     * alone may be null.
     */
    public AppInfo(String pinyin, String packageName, String name, Drawable icon) {
        Intrinsics.checkNotNullParameter(pinyin, "pinyin");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(name, "name");
        this.pinyin = pinyin;
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public AppInfo(String pinyin, String packageName, String name, Drawable icon, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) makes pinyin and name "" but keeps packageName and icon
        // from the arguments; marker is never read.
        this((mask & 1) != 0 ? "" : pinyin, (mask & 2) != 0 ? "" : packageName, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? null : icon);
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPinyin() {
        return this.pinyin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) obj;
            // areEqual is a null-tolerant equals, and for the icon it falls back to identity
            // unless the Drawable class overrides equals, so two records for one app with
            // separately loaded drawables compare unequal.
            if (Intrinsics.areEqual(this.pinyin, appInfo.pinyin) && Intrinsics.areEqual(this.packageName, appInfo.packageName) && Intrinsics.areEqual(this.name, appInfo.name) && Intrinsics.areEqual(this.icon, appInfo.icon)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String pinyinValue = this.pinyin;
        int iconHash = 0;
        // Computes ((h(pinyin)*31 + h(packageName))*31 + h(name))*31 + h(icon), counting null as
        // 0, which keeps it consistent with equals; a default record ("" strings, null icon)
        // hashes to 0.
        int result = (pinyinValue != null ? pinyinValue.hashCode() : 0) * 31;
        String packageNameValue = this.packageName;
        int result2 = (result + (packageNameValue != null ? packageNameValue.hashCode() : 0)) * 31;
        String nameValue = this.name;
        int result3 = (result2 + (nameValue != null ? nameValue.hashCode() : 0)) * 31;
        Drawable iconValue = this.icon;
        if (iconValue != null) {
            iconHash = iconValue.hashCode();
        }
        return result3 + iconHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AppInfo(pinyin=");
        sb.append(this.pinyin);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(")");
        return sb.toString();
    }
}
