/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: just the members the
 * library calls.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    private static boolean initialized;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setChannel(String channel) {
    }

    public static void init(Context context, String appId, String appKey) {
        initialized = appId != null && !appId.isEmpty();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
