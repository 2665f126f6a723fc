/*
 * Mirrors the two R.raw ids, broken and sound, as constants.
 */
package com.zenbetix.broken;

public final class RawResources {
    public static final int broken = R.raw.broken;
    public static final int sound = R.raw.sound;
}
