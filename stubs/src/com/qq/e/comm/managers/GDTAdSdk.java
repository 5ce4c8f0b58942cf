/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves: just the members
 * the library calls.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /**
     * True once init has had an app id.
     */
    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }
}
