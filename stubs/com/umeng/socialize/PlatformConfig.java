/*
 * Stand-in for UMeng's PlatformConfig (com.umeng.socialize, not served here). Sharing goes through
 * the platform's share sheet, which needs no WeChat keys: they are taken and not used.
 */
package com.umeng.socialize;

public class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
