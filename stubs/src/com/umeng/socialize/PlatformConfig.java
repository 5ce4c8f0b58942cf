/*
 * Stand-in for Umeng share and WeChat sign-in (com.umeng.socialize), which no registry serves:
 * just the members the library calls.
 */
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinAppKey;

    public static void setWeixin(String appKey, String appSecret) {
        weixinAppKey = appKey;
    }

    public static void setWXFileProvider(String authority) {
    }
}
