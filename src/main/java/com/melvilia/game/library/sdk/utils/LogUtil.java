/*
 * Passes info-level messages to android.util.Log under the given tag.
 */
package com.melvilia.game.library.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String content) {
        Log.i(tag, content);
    }
}
