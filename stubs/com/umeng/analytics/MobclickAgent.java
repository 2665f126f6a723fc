/*
 * Stand-in for UMeng's MobclickAgent (com.umeng.analytics, not served here). Analytics is a remote
 * service that is not rebuilt: the page collection mode is kept and nothing is sent.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static PageMode pageMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public enum PageMode {
        AUTO
    }
}
