/*
 * Stand-in for Umeng share and WeChat sign-in (com.umeng.socialize), which no registry serves:
 * just the members the library calls.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
