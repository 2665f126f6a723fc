/*
 * Stand-in for UMeng's SHARE_MEDIA (com.umeng.socialize, not served here): the share targets.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
